package net.talriren.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one sticker over the image. Dragging the sticker moves it; dragging the corner handle, or
 * pinching with two fingers, scales and rotates it about its centre.
 */
public class StickerView extends View {

    static final float HANDLE_RADIUS = 24f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerItem item;
    private boolean handleDragged;
    private boolean moving;
    private float lastX;
    private float lastY;
    private float lastSpanX;
    private float lastSpanY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
    }

    /**
     * Places the sticker centred in the view, at most half the view's width and height; null (an
     * asset that couldn't be read) leaves no sticker.
     */
    public void setStickerBitmap(Bitmap bitmap) {
        item = null;
        invalidate();
        if (bitmap == null) {
            return;
        }
        item = new StickerItem(bitmap);
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        item.matrix.setScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        invalidate();
    }

    /**
     * The sticker, or null before one is set.
     */
    public StickerItem getStickerItem() {
        return item;
    }

    /**
     * Sets the sticker's opacity, 0 to 255.
     */
    public void setAlpha(int alpha) {
        if (item != null) {
            item.alpha = alpha;
            item.render();
            invalidate();
        }
    }

    /**
     * Tints the sticker with the colour; white leaves it as it is.
     */
    public void setColor(int color) {
        if (item != null) {
            item.color = color;
            item.render();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (item == null) {
            return;
        }
        canvas.drawBitmap(item.bitmap, item.matrix, null);
        float[] corners = corners();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
        }
        canvas.drawCircle(corners[4], corners[5], HANDLE_RADIUS / 2f, framePaint);
    }

    // The sticker's four corners in view coordinates: top-left, top-right, bottom-right,
    // bottom-left.
    private float[] corners() {
        float w = item.bitmap.getWidth();
        float h = item.bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        item.matrix.mapPoints(points);
        return points;
    }

    private float[] center() {
        float[] point = {item.bitmap.getWidth() / 2f, item.bitmap.getHeight() / 2f};
        item.matrix.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (item == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = corners();
                handleDragged = Math.hypot(x - corners[4], y - corners[5]) <= HANDLE_RADIUS;
                moving = !handleDragged;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moving = false;
                handleDragged = false;
                lastSpanX = event.getX(1) - event.getX(0);
                lastSpanY = event.getY(1) - event.getY(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spanX = event.getX(1) - event.getX(0);
                    float spanY = event.getY(1) - event.getY(0);
                    turn(lastSpanX, lastSpanY, spanX, spanY);
                    lastSpanX = spanX;
                    lastSpanY = spanY;
                } else if (handleDragged) {
                    float[] c = center();
                    turn(lastX - c[0], lastY - c[1], x - c[0], y - c[1]);
                } else if (moving) {
                    item.matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // Scales and rotates the sticker about its centre as the vector (fromX, fromY) turns into
    // (toX, toY).
    private void turn(float fromX, float fromY, float toX, float toY) {
        float from = (float) Math.hypot(fromX, fromY);
        float to = (float) Math.hypot(toX, toY);
        if (from == 0 || to == 0) {
            return;
        }
        float[] c = center();
        float degrees = (float) Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX));
        item.matrix.postScale(to / from, to / from, c[0], c[1]);
        item.matrix.postRotate(degrees, c[0], c[1]);
    }
}
