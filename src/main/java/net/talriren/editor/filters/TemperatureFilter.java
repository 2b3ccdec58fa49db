/*
 * Tints images by a colour temperature. The slider offset moves a kelvin value around 6500,
 * kelvinToRgb approximates that light's RGB colour, and each channel becomes a scale on the matrix
 * diagonal.
 */
package net.talriren.editor.filters;

import android.graphics.ColorMatrix;

import net.talriren.punjabi.turban.R;
import logging.core.Logger;

public class TemperatureFilter extends BaseFilter {
    public TemperatureFilter() {
        super(0, 100, 50, "Temperature", R.drawable.ic_subtool_temperature, false);
    }

    @Override
    public ColorMatrix apply(ColorMatrix colorMatrix) {
        // Integer midpoint 50, so d ranges from -50 to 50.
        double d = getValue() - getMaxValue() / 2;
        ColorMatrix matrix = new ColorMatrix();
        // Each step adds 45 K: value 0 gives 4250 K, 50 gives 6500 K, and 100 gives 8750 K.
        int[] rgb = this.kelvinToRgb(6500.0D + d * 45.0D);
        float red = rgb[0];
        float green = rgb[1];
        float blue = rgb[2];
        Logger.log("temp>>" + rgb[0] + ":" + rgb[1] + ":" + rgb[2]);
        // Indices 0, 6, 12 and 18 are the R, G, B and A diagonal of the row-major 4x5 matrix.
        // Offsets stay zero.
        float[] values = new float[20];
        values[0] = red / 255.0F;
        values[6] = green / 255.0F;
        values[12] = blue / 255.0F;
        values[18] = 1.0F;
        matrix.set(values);
        return matrix;
    }

    // Approximates the RGB colour of a light source at the given temperature in kelvin.
    private int[] kelvinToRgb(double kelvin) {
        // Works in hundreds of kelvin. For example, 6500 K gives temp 65, green about 254 and blue
        // about 250.
        double temp = kelvin / 100.0D;
        double red = 255.0D;
        double green;
        double blue;
        // Up to 6600 K red stays at 255, and blue is 0 at or below 1900 K.
        if(temp <= 66.0D) {
            green = Math.log(temp) * 99.4708025861D - 161.1195681661D;
            blue = temp <= 19.0D ? 0.0D : Math.log(temp - 10.0D) * 138.5177312231D - 305.0447927307D;
        } else {
            double shifted = temp - 60.0D;
            red = Math.pow(shifted, -0.1332047592D) * 329.698727446D;
            green = Math.pow(shifted, -0.0755148492D) * 288.1221695283D;
            blue = 255.0D;
        }

        // The casts truncate, then each channel is clamped to 0..255.
        return new int[]{this.clampInt((int)red, 0, 255), this.clampInt((int)green, 0, 255), this.clampInt((int)blue, 0, 255)};
    }

    private int clampInt(int value, int min, int max) {
        return value < min?min:(value > max?max:value);
    }
}
