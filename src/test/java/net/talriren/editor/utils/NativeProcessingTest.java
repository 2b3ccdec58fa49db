/*
 * Robolectric tests of NativeProcessing.applyFilter on a 16 by 16 image. They check rules for the
 * plain and black-and-white filters, and check that filters 1 to 11 each change the image and
 * differ from one another. JobsActivity is initialised first, so whatever its static
 * initialisation loads is in place before the filters run.
 */
package net.talriren.editor.utils;

import static net.talriren.editor.TestSupport.pixels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import net.talriren.editor.ui.activity.JobsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeProcessingTest {

    @BeforeClass
    public static void loadTheLibraryAsTheAppDoes() throws ClassNotFoundException {
        // Class.forName initialises JobsActivity, which runs its static initialisers.
        Class.forName(JobsActivity.class.getName());
    }

    // a 16 x 16 image of many colours and brightnesses
    private static Bitmap colours() {
        int[] pixels = new int[256];
        for (int i = 0; i < 256; i++) {
            // Each channel steps by a different amount, modulo 256. Pixel 200, for example, is
            // (232, 24, 100).
            pixels[i] = Color.rgb((i * 37) % 256, (i * 91) % 256, (i * 13 + 60) % 256);
        }
        return Bitmap.createBitmap(pixels, 16, 16, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void filterRules() {
        Bitmap source = colours();
        assertArrayEquals("Original leaves every pixel", pixels(source), pixels(NativeProcessing.applyFilter(source, 0)));

        for (int pixel : pixels(NativeProcessing.applyFilter(source, 6))) {
            assertEquals("B & W is grey", Color.red(pixel), Color.green(pixel));
            assertEquals("B & W is grey", Color.green(pixel), Color.blue(pixel));
        }

        // Sized 12 so each result sits at its filter number. Index 0 is never filled.
        int[][] results = new int[12][];
        for (int type = 1; type <= 11; type++) {
            Bitmap filtered = NativeProcessing.applyFilter(source, type);
            assertEquals(16, filtered.getWidth());
            results[type] = pixels(filtered);
            assertFalse("filter " + type + " changes the image", Arrays.equals(pixels(source), results[type]));
            for (int other = 1; other < type; other++) {
                // Every filter is compared against all earlier ones, so any two filters giving
                // identical output fail.
                assertFalse(other + " and " + type + " differ", Arrays.equals(results[other], results[type]));
            }
        }
        // Pixel 200 starts as (232, 24, 100), where red is well above blue.
        int sepia = results[7][200];
        assertFalse("Sepia is brown: red over blue", Color.red(sepia) <= Color.blue(sepia));
        int cyano = results[8][200];
        assertFalse("Cyano is blue-green: blue over red", Color.blue(cyano) <= Color.red(cyano));
    }
}
