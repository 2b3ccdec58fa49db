/*
 * Moves and resizes RectF boxes in place. rotateAround moves a box's center around a pivot without
 * turning or resizing the box, and scale grows or shrinks a box about its own center.
 */
package net.talriren.editor.utils;

import android.graphics.RectF;

public class RectUtils {

    public static void rotateAround(RectF box, float cx, float cy, float angle) {
        float prevX = box.centerX();
        float prevY = box.centerY();

        // Angle is in degrees. Example: a center of (2, 0) rotated 90 around (0, 0) lands on (0,
        // 2), so the box is offset by (-2, 2).
        float s = (float) Math.sin(Math.toRadians(angle));
        float c = (float) Math.cos(Math.toRadians(angle));


        // translate point back to origin:
        prevX -= cx;
        prevY -= cy;

        // rotate point
        float xnew = prevX * c - prevY * s;
        float ynew = prevX * s + prevY * c;

        // translate point back:
        xnew += cx;
        ynew += cy;

        final float moveX = xnew - box.centerX();
        final float moveY = ynew - box.centerY();
        box.offset(moveX, moveY);
    }

    public static void scale(RectF box, float scale) {
        float boxWHalf = box.width() / 2;
        float boxHHalf = box.height() / 2;

        float newBoxWHalf = (box.width() * scale) / 2;
        float newBoxHHalf = (box.height() * scale) / 2;

        // Example: width 10 with scale 2 gives dwHalf 5, so left moves out by 5 and right by 5,
        // giving width 20 with the same center.
        float dwHalf = newBoxWHalf - boxWHalf;
        float dhHalf = newBoxHHalf - boxHHalf;

        box.left -= dwHalf;
        box.top -= dhHalf;
        box.right += dwHalf;
        box.bottom += dhHalf;
    }

}
