package net.talriren.editor.utils;

import android.graphics.Bitmap;

/**
 * The photo filters of the photoprocessing library. Their numbers are those of
 * EditorDefaults.filters(): 0 leaves the image as it is.
 */
public class NativeProcessing {

    /**
     * Returns a new bitmap of the same size with the filter applied to every pixel.
     */
    public static Bitmap applyFilter(Bitmap bitmap, int type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        filter(pixels, width, height, type);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static native void filter(int[] pixels, int width, int height, int type);
}
