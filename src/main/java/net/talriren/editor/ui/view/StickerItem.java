package net.talriren.editor.ui.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The sticker placed over the image: bitmap is the sticker as shown, with its tint and opacity;
 * matrix places it in view coordinates.
 */
public class StickerItem {
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    final Bitmap source;
    int color = 0xFFFFFFFF;
    int alpha = 255;

    StickerItem(Bitmap source) {
        this.source = source;
        this.bitmap = source;
    }

    // Multiplies each pixel by the tint colour and its alpha by the opacity.
    void render() {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = (p >>> 24) * alpha / 255;
            int r = ((p >> 16) & 0xff) * ((color >> 16) & 0xff) / 255;
            int g = ((p >> 8) & 0xff) * ((color >> 8) & 0xff) / 255;
            int b = (p & 0xff) * (color & 0xff) / 255;
            pixels[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
