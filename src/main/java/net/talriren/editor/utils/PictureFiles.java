package net.talriren.editor.utils;

import android.os.Environment;

import java.io.File;
import java.util.Random;

public class PictureFiles {

    /**
     * Returns the bucket folder under the public Pictures directory. It falls back to the storage
     * root when Pictures is unavailable or the folder can't be created.
     */
    public static File getPicturesDirectory(String bucket) {
        File file;
        File pictureDirectory = null;

        // Get Directory pictures
        file = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // we use root folder when there is no external folder!!
        if (file == null) {
            return Environment.getExternalStorageDirectory();
        }

        // Get bucket directory
        pictureDirectory = new File(file, bucket);

        if (pictureDirectory.exists()) {
            return pictureDirectory;
        } else {
            if (pictureDirectory.isFile()) {
                pictureDirectory.delete();
            }

            if (pictureDirectory.mkdirs()) {
                return pictureDirectory;
            } else {
                return Environment.getExternalStorageDirectory();
            }
        }
    }

    /**
     * Returns null when there is no directory. The plain name is used only when the folder is
     * empty.
     */
    public static File createUniqueFile(String bucket, String namePrefix, String ext) {

        File picDir = PictureFiles.getPicturesDirectory(bucket);

        // Add a random number to make name unique
        if (picDir != null && picDir.exists()) {
            String[] names = picDir.list();
            if (names != null && names.length == 0) {
                return new File(picDir, namePrefix + "." + ext);
            } else {
                // The suffix runs from 0 to 99998 and is not zero-padded, so it may have fewer
                // than five digits. A suffix already in use is drawn again.
                File file;
                do {
                    file = new File(picDir, namePrefix + "_" + randomSuffix() + "." + ext);
                } while (file.exists());
                return file;
            }
        } else {
            return null;
        }
    }

    private static int randomSuffix() {
        Random rand = new Random();
        return rand.nextInt(99999);
    }

}
