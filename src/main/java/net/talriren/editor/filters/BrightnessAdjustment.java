package net.talriren.editor.filters;

import android.graphics.ColorMatrix;

import net.talriren.punjabi.turban.R;

public class BrightnessAdjustment extends BaseFilter {
    public BrightnessAdjustment() {
        super(0, 100, 50, "Brightness", R.drawable.ic_subtool_brightness, true);
    }

    // Adds the same offset to red, green and blue: none at 50, down to -127.5 at 0 and up to
    // +127.5 at the maximum.
    @Override
    public ColorMatrix apply(ColorMatrix colorMatrix) {
        float offset = (getValue() - getMaxValue() / 2) * 255f / getMaxValue();
        ColorMatrix brightness = new ColorMatrix();
        brightness.set(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        return brightness;
    }
}
