/*
 * Maps the slider to a saturation factor. The value is divided by 50, so 50 keeps colours
 * unchanged, 0 gives greyscale, and 100 doubles saturation.
 */
package net.talriren.editor.filters;

import android.graphics.ColorMatrix;

import net.talriren.punjabi.turban.R;

public class SaturationFilter extends BaseFilter {
    public SaturationFilter() {
        super(0, 100, 50, "Saturation", R.drawable.ic_subtool_saturation, false);
    }

    @Override
    public ColorMatrix apply(ColorMatrix colorMatrix) {
        float sat = getValue() / 50f;
        ColorMatrix saturation
                = new ColorMatrix();
        saturation.setSaturation(sat);
        return saturation;
    }
}
