/*
 * Decodes an image from a content Uri in two passes. The first reads only its bounds, and the
 * second decodes pixels with a sample size that keeps the longer side near 1024. The shared
 * Options object carries the bounds from the first pass into the second. When opening the Uri
 * throws FileNotFoundException, the file path from UriPathResolver is decoded instead, and the
 * failure is recorded with Crashlytics.
 */
package net.talriren.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.core.Logger;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class BitmapLoader {

    public static Bitmap loadSampled(Uri source, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: the decoder fills outWidth and outHeight without allocating pixel
        // memory.
        options.inJustDecodeBounds = true;
        // Asks the decoder to return a mutable bitmap from the second pass.
        options.inMutable = true;
        InputStream in = null;
        Bitmap bitmap = null;
        String imagePath = "";
        try {
            in = context.getContentResolver().openInputStream(source);

            BitmapFactory.decodeStream(in, null, options);

            if (in != null) in.close();
        } catch (Exception e) {
            e.printStackTrace();

            // Going old fashion!!
            try {
                FirebaseCrashlytics.getInstance().log("problem in uri---> Going old fashion : " + source.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            FirebaseCrashlytics.getInstance().recordException(e);

            Logger.warn("problem in uri---> Going old fashion");
            if (e instanceof FileNotFoundException) {
                imagePath = UriPathResolver.getPath(context, source);
                BitmapFactory.decodeFile(imagePath, options);
            }
        }
        // Turned off so the second pass, with the same options, returns real pixels.
        options.inJustDecodeBounds = false;

        int scale = 1;
        // If the longer side is over 1024, it picks an integer divisor, e.g. 3000x2000 gives scale
        // 2 and is read as 1500x1000. A square image takes the first branch.
        if (options.outWidth >= options.outHeight && options.outWidth > 1024.0F) {

            // Integer division truncates. For example, 2500 wide gives 2500 / 1024 = 2.44, so
            // scale is 2, and the decoder may further round a sample size down to a power of two.
            scale = (int) (options.outWidth / 1024.0F);
        } else if (options.outWidth < options.outHeight && options.outHeight > 1024.0F) {
            scale = (int) (options.outHeight / 1024.0F);
        }
        options.inSampleSize = (scale > 0 ? scale : 1);

        try {
            in = context.getContentResolver().openInputStream(source);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Going old fashion!!
            if (e instanceof FileNotFoundException)
                bitmap = BitmapFactory.decodeFile(imagePath, options);

        }

        Logger.info("Bitmap height is " + bitmap.getHeight() + " width :" + bitmap.getWidth());
        return bitmap;
    }

}
