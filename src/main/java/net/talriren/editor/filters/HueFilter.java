/*
 * Turns the slider into a hue rotation. The slider's distance from its midpoint becomes an angle,
 * and rotateHue builds the matching 4x5 colour matrix.
 */
package net.talriren.editor.filters;

import android.graphics.ColorMatrix;

import net.talriren.punjabi.turban.R;
import logging.core.Logger;

public class HueFilter extends BaseFilter {
    public HueFilter() {
        super(0, 100, 50, "Hue", R.drawable.ic_subtool_hue, false);
    }

    @Override
    public ColorMatrix apply(ColorMatrix colorMatrix) {
        // A fresh identity matrix is returned, so the result depends only on the slider.
        ColorMatrix hue = new ColorMatrix();

        // getMaxValue() / 2 is integer division, giving 50. Each slider step is 3.6 degrees: 50
        // gives 0, 0 gives -180, 100 gives +180.
        rotateHue(hue, (getValue() - getMaxValue() / 2) * 3.6f);

        return hue;
    }

    // Rotates the hue of the given matrix by the given angle in degrees, clamped to +/-180.
    public static void rotateHue(ColorMatrix matrix, float degree) {
        // Clamps to [-180, 180], then converts to radians. For example, 90 degrees becomes pi/2.
        float radians = clampFloat(degree, 180.0F) / 180.0F * (float) Math.PI;
        Logger.log("val " + radians);
        // At zero the matrix is left unchanged.
        if(radians != 0.0F) {
            float cos = (float)Math.cos(radians);
            float sin = (float)Math.sin(radians);
            // Row-major 4x5 layout. The alpha row and all offsets stay at identity values.
            float[] values = new float[]{0.213F + cos * 0.787F + -0.213F * sin, 0.715F + cos * -0.715F + -0.715F * sin, 0.072F + cos * -0.072F + 0.928F * sin, 0.0F, 0.0F, 0.213F + cos * -0.213F + 0.143F * sin, 0.715F + cos * 0.28500003F + 0.14F * sin, 0.072F + cos * -0.072F + -0.283F * sin, 0.0F, 0.0F, 0.213F + cos * -0.213F + -0.787F * sin, 0.715F + cos * -0.715F + 0.715F * sin, 0.072F + cos * 0.928F + 0.072F * sin, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
            // postConcat combines the rotation with whatever the matrix already holds.
            matrix.postConcat(new ColorMatrix(values));
        }
    }

    private static float clampFloat(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }
}
