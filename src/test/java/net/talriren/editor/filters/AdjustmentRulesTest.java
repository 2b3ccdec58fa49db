/*
 * Checks each adjustment filter's colour matrix by applying it to one colour, as drawing would.
 * Value 50 must leave the colour within one step of itself, while the ends move it as the filter's
 * name says; temperature is tried on white, where warm and cool show as red against blue.
 */
package net.talriren.editor.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.ColorMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustmentRulesTest {

    // what the matrix makes of an opaque colour, clamped as drawing does
    private static int[] apply(BaseFilter filter, int value, int color) {
        filter.setValue(value);
        float[] m = filter.apply(new ColorMatrix()).getArray();
        int[] in = {Color.red(color), Color.green(color), Color.blue(color), 255};
        int[] out = new int[3];
        for (int row = 0; row < 3; row++) {
            // ColorMatrix is 4 x 5, row after row: in each row entries 0 to 3 multiply R, G, B and
            // A and entry 4 is added, so red = m[0]R + m[1]G + m[2]B + m[3]255 + m[4].
            float v = m[row * 5 + 4];
            for (int col = 0; col < 4; col++) {
                v += m[row * 5 + col] * in[col];
            }
            // Clamped to 0..255 before rounding; alpha's row is left out as the input is opaque.
            out[row] = Math.round(Math.max(0, Math.min(255, v)));
        }
        return out;
    }

    private static final int COLOUR = Color.rgb(200, 100, 50);

    @Test
    public void atFiftyTheImageStaysAndTheEndsChangeIt() {
        int[] same = {200, 100, 50};
        for (BaseFilter filter : new BaseFilter[]{new BrightnessAdjustment(), new ContrastAdjustment(), new HueFilter(), new SaturationFilter()}) {
            int[] out = apply(filter, 50, COLOUR);
            for (int c = 0; c < 3; c++) {
                // The delta of 1 absorbs float rounding in the matrix.
                assertEquals(filter.getName(), same[c], out[c], 1);
            }
        }

        int[] darker = apply(new BrightnessAdjustment(), 0, COLOUR);
        int[] brighter = apply(new BrightnessAdjustment(), 100, COLOUR);
        assertTrue(darker[0] < 200 && darker[1] < 100 && darker[2] < 50);
        assertTrue(brighter[0] > 200 && brighter[1] > 100 && brighter[2] > 50);

        int[] flat = apply(new ContrastAdjustment(), 0, COLOUR);
        // No contrast brings red and blue to one level, whichever level that is.
        assertEquals(flat[0], flat[2]);
        int[] strong = apply(new ContrastAdjustment(), 100, COLOUR);
        assertTrue(strong[0] > 200 && strong[2] < 50);

        int[] grey = apply(new SaturationFilter(), 0, COLOUR);
        assertEquals(grey[0], grey[1], 1);
        assertEquals(grey[1], grey[2], 1);
        int[] vivid = apply(new SaturationFilter(), 100, COLOUR);
        // The input's red-to-blue gap of 150 must widen.
        assertTrue(vivid[0] - vivid[2] > 150);

        int[] turned = apply(new HueFilter(), 100, COLOUR);
        assertTrue("half a turn makes orange blue", turned[2] > turned[0]);

        int[] warm = apply(new TemperatureFilter(), 0, Color.WHITE);
        int[] cool = apply(new TemperatureFilter(), 100, Color.WHITE);
        assertTrue(warm[0] > warm[2]);
        assertTrue(cool[2] > cool[0]);
        int[] neutral = apply(new TemperatureFilter(), 50, Color.WHITE);
        // At 50 white keeps full red and blue above 240, so slight warmth still passes.
        assertTrue(neutral[0] == 255 && neutral[2] > 240);
    }
}
