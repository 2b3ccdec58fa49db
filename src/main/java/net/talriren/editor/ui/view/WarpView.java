/*
 * Copies the bitmap's pixels into an int array once, warps that array in place through the native
 * warp method on each move, and builds the shown bitmap from it again after every step. fitMatrix
 * maps bitmap pixels to view coordinates, fitting and centring the bitmap; inverse maps touches
 * back, so the brush works in bitmap pixels. The fit is computed again whenever the bitmap or the
 * view size changes, and needs both to exist.
 */
package net.talriren.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the bitmap fitted in the view. Dragging a finger over it pushes the pixels under the brush
 * along the drag (a forward warp, computed in the photoprocessing library).
 */
public class WarpView extends View {

    private final Matrix fitMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * Row-major ARGB values, bitmapWidth * bitmapHeight entries; every bitmap this view produces
     * is built from it.
     */
    private int[] pixels;
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap shown;
    private int brushSize = 100;
    private float lastX;
    private float lastY;

    public WarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWarpBitmap(Bitmap bitmap) {
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        pixels = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        updateFit();
        refresh();
    }

    /**
     * The brush's radius, in view pixels.
     */
    public void setBrushSize(int size) {
        brushSize = size;
    }

    /**
     * Redraws the view from the current pixels.
     */
    public void refresh() {
        if (pixels != null) {
            shown = getWarpBitmap();
            invalidate();
        }
    }

    /**
     * The warped bitmap, at full size.
     */
    public Bitmap getWarpBitmap() {
        // Builds a new bitmap on each call, so one that was returned earlier doesn't follow later
        // warps.
        return Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFit();
    }

    private void updateFit() {
        // Before a bitmap is set or before layout, there is nothing to fit, and a zero size would
        // give a scale of 0 with a matrix that can't be inverted.
        if (pixels == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // E.g. a 2000x1000 bitmap in a 1080x1920 view: the scale is min(0.54, 1.92) = 0.54, the
        // shown height is 540, and the top offset is (1920 - 540) / 2 = 690.
        float scale = Math.min((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight);
        fitMatrix.setScale(scale, scale);
        fitMatrix.postTranslate((getWidth() - bitmapWidth * scale) / 2f, (getHeight() - bitmapHeight * scale) / 2f);
        fitMatrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown != null) {
            canvas.drawBitmap(shown, fitMatrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pixels == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Only moves warp; ACTION_DOWN only records the starting point below.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] points = {lastX, lastY, x, y};
            inverse.mapPoints(points);
            // Converts the brush from view pixels to bitmap pixels; with the 0.54 fit above, 100
            // becomes about 185.
            float radius = inverse.mapRadius(brushSize);
            warp(pixels, bitmapWidth, bitmapHeight, points[0], points[1], points[2], points[3], radius);
            // Rebuilds the full-size bitmap on every move step.
            refresh();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private static native void warp(int[] pixels, int width, int height, float fromX, float fromY, float toX, float toY, float radius);
}
