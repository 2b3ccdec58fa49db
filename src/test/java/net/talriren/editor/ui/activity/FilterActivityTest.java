/*
 * Tests the filter screen on a 170 x 170 image: a tapped row renders its preview into
 * activity.bitmap and the image view while EditRes keeps the stored bitmap, the Original row
 * brings back the stored object itself, and save stores the current preview. Back after a pick
 * keeps the stored bitmap.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.pixels;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import net.talriren.editor.models.EditRes;
import net.talriren.punjabi.turban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    // Robolectric's legacy ThumbnailUtils gives the 170 x 170 list thumbnail pixels only when it
    // needn't scale, so the image is 170 x 170
    private static FilterActivity open() throws Exception {
        return Robolectric.buildActivity(FilterActivity.class, JobsActivityTest.toolIntent(170, 170, 2)).setup().get();
    }

    @Test
    public void tappingAFilterPreviewsItAndSaveStoresThePreview() throws Exception {
        FilterActivity activity = open();
        Bitmap stored = EditRes.getInstance().getBitmap();
        // Twelve rows, so positions 0, 3, 6 and 7 used here are in range.
        assertEquals(12, activity.recyclerView.getAdapter().getItemCount());

        tapRow(activity.recyclerView, 6); // B & W
        Bitmap preview = activity.bitmap;
        assertEquals(170, preview.getWidth());
        // The image view shows the preview at its full 170 px width.
        assertEquals(preview.getWidth(), activity.imageView.getDrawable().getIntrinsicWidth());
        // For B & W each pixel's red, green and blue must be equal.
        for (int pixel : pixels(preview)) {
            assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        }
        assertSame(stored, EditRes.getInstance().getBitmap());

        tapRow(activity.recyclerView, 0); // Original
        // Original gives back the stored object, not a filtered copy.
        assertSame(stored, activity.bitmap);

        tapRow(activity.recyclerView, 7); // Sepia
        tapAndWait(activity.findViewById(R.id.btn_save));
        assertSame(activity.bitmap, EditRes.getInstance().getBitmap());
        // EditRes now holds the Sepia preview, a new object.
        assertNotSame(stored, EditRes.getInstance().getBitmap());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheImage() throws Exception {
        FilterActivity activity = open();
        Bitmap stored = EditRes.getInstance().getBitmap();
        // Row 3 is picked only to show that back drops its preview.
        tapRow(activity.recyclerView, 3);
        tapAndWait(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
        assertSame(stored, EditRes.getInstance().getBitmap());
    }
}
