package net.talriren.editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the crop rect over the image with the outside dimmed. Dragging inside the rect moves it,
 * dragging a corner resizes it; it stays inside the bitmap rect and, with a ratio set, at that
 * ratio.
 */
public class CropImageView extends View {

    static final float HANDLE_RADIUS = 24f;
    static final float MIN_SIZE = 48f;

    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final RectF cropRect = new RectF();
    private float ratio = -1f;
    // the corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 the
    // whole rect, -2 nothing
    private int dragged = -2;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
    }

    /**
     * Sets the largest rect of the width / height ratio centred in the bitmap rect; ratio -1 gives
     * the whole bitmap rect.
     */
    public void updateCropRect(RectF bitmapRect, float ratio) {
        bounds.set(bitmapRect);
        this.ratio = ratio;
        float width = bounds.width();
        float height = bounds.height();
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        cropRect.set(bounds.centerX() - width / 2f, bounds.centerY() - height / 2f,
                bounds.centerX() + width / 2f, bounds.centerY() + height / 2f);
        invalidate();
    }

    /**
     * A copy of the crop rect, in view coordinates.
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        for (int corner = 0; corner < 4; corner++) {
            canvas.drawCircle(cornerX(corner), cornerY(corner), HANDLE_RADIUS / 2f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -2;
                for (int corner = 0; corner < 4; corner++) {
                    if (Math.hypot(x - cornerX(corner), y - cornerY(corner)) <= HANDLE_RADIUS) {
                        dragged = corner;
                    }
                }
                if (dragged == -2 && cropRect.contains(x, y)) {
                    dragged = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == -1) {
                    move(x - lastX, y - lastY);
                } else if (dragged >= 0) {
                    resize(dragged, x, y);
                }
                invalidate();
                break;
            default:
                dragged = -2;
                break;
        }
        lastX = x;
        lastY = y;
        return dragged != -2;
    }

    private void move(float dx, float dy) {
        dx = Math.max(bounds.left - cropRect.left, Math.min(bounds.right - cropRect.right, dx));
        dy = Math.max(bounds.top - cropRect.top, Math.min(bounds.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    // Moves the dragged corner to (x, y) while the opposite corner stays, within the bounds and
    // at the ratio when one is set.
    private void resize(int corner, float x, float y) {
        float fixedX = cornerX((corner + 2) % 4);
        float fixedY = cornerY((corner + 2) % 4);
        float signX = corner == 1 || corner == 2 ? 1 : -1;
        float signY = corner >= 2 ? 1 : -1;
        float maxWidth = signX > 0 ? bounds.right - fixedX : fixedX - bounds.left;
        float maxHeight = signY > 0 ? bounds.bottom - fixedY : fixedY - bounds.top;
        float width = Math.min(maxWidth, Math.max(MIN_SIZE, (x - fixedX) * signX));
        float height = Math.min(maxHeight, Math.max(MIN_SIZE, (y - fixedY) * signY));
        if (ratio > 0) {
            width = Math.min(width, height * ratio);
            height = width / ratio;
        }
        float otherX = fixedX + width * signX;
        float otherY = fixedY + height * signY;
        cropRect.set(Math.min(fixedX, otherX), Math.min(fixedY, otherY), Math.max(fixedX, otherX), Math.max(fixedY, otherY));
    }

    private float cornerX(int corner) {
        return corner == 1 || corner == 2 ? cropRect.right : cropRect.left;
    }

    private float cornerY(int corner) {
        return corner >= 2 ? cropRect.bottom : cropRect.top;
    }
}
