/*
 * Keeps a multi-line text's placement in four public fields and draws it from them; drawText takes
 * the placement as arguments, so the same text can also be drawn from those fields onto another
 * canvas. onSizeChanged centres the text on the first size only, and later size changes leave it
 * where the user put it. While the text is empty, nothing is drawn and touches are refused. A
 * single finger keeps one role from ACTION_DOWN to the end of the gesture: it moves the centre,
 * or, if it started on the handle, turns and scales about the centre. A second finger switches to
 * turning by the vector between pointers 0 and 1.
 */
package net.talriren.editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.talriren.editor.utils.RectUtils;

/**
 * Shows a text over the image, centred on (layoutX, layoutY), scaled by scale and turned by
 * rotateAngle degrees. Dragging the text moves it; dragging the corner handle, or pinching with
 * two fingers, scales and rotates it.
 */
public class TextStickerView extends View {

    /**
     * Text size in pixels for both paints; the font spacing, and with it the box height, follows
     * from it.
     */
    static final float TEXT_SIZE = 64f;
    static final float HANDLE_RADIUS = 24f;

    public float layoutX;
    public float layoutY;
    /**
     * Multiplied in turn() by the ratio of the vector lengths, e.g. a pinch that goes from 100 px
     * to 150 px between the fingers multiplies it by 1.5.
     */
    public float scale = 1f;
    /**
     * Degrees added up by turn(); canvas.rotate applies it about the text centre, with positive
     * values turning clockwise on screen.
     */
    public float rotateAngle;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Set on the first onSizeChanged so that only the first layout centres the text.
     */
    private boolean placed;
    private boolean handleDragged;
    private float lastX;
    private float lastY;
    private float lastSpanX;
    private float lastSpanY;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setTextSize(TEXT_SIZE);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setColor(Color.WHITE);
        // The outline paint copies the fill's size, alignment and typeface setup first, so both
        // lay the glyphs out at the same place; after that only style, join and colour differ.
        strokePaint.set(fillPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Round joins keep the outline from forming spikes where glyph edges meet at sharp angles.
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.BLACK);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * The text's ARGB colour; the outline keeps its alpha.
     */
    public void setTextColor(int color) {
        fillPaint.setColor(color);
        // Only the alpha is copied, so the outline stays black but fades along with the text.
        strokePaint.setAlpha(Color.alpha(color));
        invalidate();
    }

    public void setFont(Typeface typeface) {
        fillPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * The outline's width around the glyphs; 0 draws none.
     */
    public void setStroke(int width) {
        // Paint centres the stroke on the glyph outline and the fill is drawn over it, so roughly
        // half this width shows outside the letters.
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            layoutX = w / 2f;
            layoutY = h / 2f;
            placed = true;
        }
    }

    /**
     * Draws the text onto the canvas centred on (x, y), scaled and turned as given, with its
     * outline under it.
     */
    public void drawText(Canvas canvas, float x, float y, float scale, float rotateAngle) {
        canvas.save();
        // Scaling and then rotating, both about (x, y), keeps the text centre fixed; the restore
        // below undoes both for anything drawn on the canvas later.
        canvas.scale(scale, scale, x, y);
        canvas.rotate(rotateAngle, x, y);
        // String.split drops trailing empty strings, so a final newline adds no line, while an
        // empty text still gives one empty line.
        String[] lines = text.split("\n");
        float lineHeight = fillPaint.getFontSpacing();
        // First baseline: the block of lines is centred on y, and subtracting the negative ascent
        // moves from the block's top down to the first baseline, e.g. two lines, spacing 75,
        // ascent -60, y 500 gives 500 - 75 + 60 = 485.
        float top = y - lineHeight * lines.length / 2f - fillPaint.ascent();
        for (int i = 0; i < lines.length; i++) {
            float baseline = top + i * lineHeight;
            // A stroke width of 0 would draw a one-pixel hairline, so the outline is skipped; when
            // it is drawn, it goes first so the fill lies on top.
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawText(lines[i], x, baseline, strokePaint);
            }
            canvas.drawText(lines[i], x, baseline, fillPaint);
        }
        canvas.restore();
    }

    // The text's box, unturned, in view coordinates.
    private RectF textBox() {
        String[] lines = text.split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, fillPaint.measureText(line));
        }
        // Measured with the fill paint only, so the outline width is not part of the box.
        float height = fillPaint.getFontSpacing() * lines.length;
        RectF box = new RectF(layoutX - width / 2f, layoutY - height / 2f, layoutX + width / 2f, layoutY + height / 2f);
        RectUtils.scale(box, scale);
        return box;
    }

    // Where the corner handle is: the box's bottom-right corner, turned with the text.
    private RectF handle() {
        RectF box = textBox();
        // A square with side 2 * HANDLE_RADIUS around the corner serves as the touch target; the
        // drawn circle's diameter is half that side.
        RectF handle = new RectF(box.right - HANDLE_RADIUS, box.bottom - HANDLE_RADIUS, box.right + HANDLE_RADIUS, box.bottom + HANDLE_RADIUS);
        RectUtils.rotateAround(handle, layoutX, layoutY, rotateAngle);
        return handle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        drawText(canvas, layoutX, layoutY, scale, rotateAngle);
        canvas.save();
        // The box itself is unturned, so the canvas is turned about the text centre to draw the
        // frame in line with the text.
        canvas.rotate(rotateAngle, layoutX, layoutY);
        canvas.drawRect(textBox(), framePaint);
        canvas.restore();
        RectF handle = handle();
        canvas.drawCircle(handle.centerX(), handle.centerY(), HANDLE_RADIUS / 2f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (text.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Decided once per gesture: later one-finger moves either turn with the handle or
                // move the text.
                handleDragged = handle().contains(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handleDragged = false;
                lastSpanX = event.getX(1) - event.getX(0);
                lastSpanY = event.getY(1) - event.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // carries on from a finger that stays
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(stays);
                y = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // With more than two fingers, only pointers 0 and 1 count.
                if (event.getPointerCount() > 1) {
                    float spanX = event.getX(1) - event.getX(0);
                    float spanY = event.getY(1) - event.getY(0);
                    turn(lastSpanX, lastSpanY, spanX, spanY);
                    lastSpanX = spanX;
                    lastSpanY = spanY;
                } else if (handleDragged) {
                    // Uses the vectors from the text centre to the previous and current touch,
                    // e.g. dragging the handle from 100 px to 200 px away from the centre doubles
                    // scale.
                    turn(lastX - layoutX, lastY - layoutY, x - layoutX, y - layoutY);
                } else {
                    layoutX += x - lastX;
                    layoutY += y - lastY;
                }
                invalidate();
                break;
            default:
                break;
        }
        // Updated on every event, including ACTION_DOWN, so the first move measures from where the
        // finger came down.
        lastX = x;
        lastY = y;
        return true;
    }

    // Scales and turns the text as the vector (fromX, fromY) turns into (toX, toY).
    private void turn(float fromX, float fromY, float toX, float toY) {
        float from = (float) Math.hypot(fromX, fromY);
        float to = (float) Math.hypot(toX, toY);
        // A vector of length 0, such as a touch exactly on the centre, has no direction and would
        // divide by zero.
        if (from == 0 || to == 0) {
            return;
        }
        scale *= to / from;
        // The atan2 difference can fall outside ±180, e.g. from 170° to -170° it gives -340, which
        // turns the text the same as +20.
        rotateAngle += (float) Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX));
    }
}
