package net.talriren.editor.filters;

import android.graphics.ColorMatrix;

import net.talriren.punjabi.turban.R;

public class ContrastAdjustment extends BaseFilter {
    public ContrastAdjustment() {
        super(0, 100, 50, "Contrast", R.drawable.ic_subtool_contrast, false);
    }

    // Scales each channel's distance from mid grey by value / 50: unchanged at 50, flat grey at 0,
    // doubled at 100.
    @Override
    public ColorMatrix apply(ColorMatrix colorMatrix) {
        float scale = getValue() / 50f;
        float offset = 128f * (1f - scale);
        ColorMatrix contrast = new ColorMatrix();
        contrast.set(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
        return contrast;
    }
}
