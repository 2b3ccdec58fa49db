/*
 * Tests the frame screen on a 400 x 200 image. The list holds three frames whose thumbnails load
 * through Universal Image Loader; picking one draws it around an ARGB_8888 copy of the image's
 * size, and save stores that copy. Where each side's strip lands is read from Robolectric's draw
 * log for the result bitmap.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.runUntil;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.talriren.editor.models.EditRes;
import net.talriren.punjabi.turban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    private static FrameActivity open() throws Exception {
        return Robolectric.buildActivity(FrameActivity.class, JobsActivityTest.toolIntent(400, 200, 5)).setup().get();
    }

    @Test
    public void listsTheFrameThumbnailsThroughTheImageLoader() throws Exception {
        FrameActivity activity = open();
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // Thumbnails load off the main thread, so this loops until frame 1's thumb is in the
        // memory cache; startsWith because the cache key adds the target size after the URI.
        runUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(key -> key.startsWith("assets://frame/thumb/frame_1.png")));
    }

    @Test
    public void aPickedFrameIsDrawnAroundACopyAndSaved() throws Exception {
        FrameActivity activity = open();
        Bitmap image = EditRes.getInstance().getBitmap();
        tapRow(activity.recyclerView, 0);
        // Frame 0's source is 64 px wide, while the result keeps the image's 400 x 200.
        assertEquals(64, activity.frameBitmap.getWidth());
        assertEquals(400, activity.resultBitmap.getWidth());
        assertEquals(200, activity.resultBitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, activity.resultBitmap.getConfig());
        // Picking only previews: EditRes holds the image until save.
        assertSame(image, EditRes.getInstance().getBitmap());

        tapAndWait(activity.findViewById(R.id.btn_save));
        assertSame(activity.resultBitmap, EditRes.getInstance().getBitmap());
        assertNotSame(image, EditRes.getInstance().getBitmap());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBordersOfAFrameThatIsNotSquareRunBetweenItsCorners() throws Exception {
        FrameActivity activity = open();
        tapRow(activity.recyclerView, 2);
        assertEquals(64, activity.frameBitmap.getWidth());
        // A frame wider than tall, 64 x 40, so its corners are not square.
        assertEquals(40, activity.frameBitmap.getHeight());
        // the corners are 32 x 20 px; each side's strip fills the 400 x 200 image between them
        String drawn = shadowOf(activity.resultBitmap).getDescription();
        // Top strip: x 32 to 400 - 32 = 368, so 336 wide and 20 tall.
        assertTrue(drawn, drawn.contains(" at (32,0) with height=20 and width=336"));
        // Right strip at x 368, from y 20 to 200 - 20 = 180, so 160 tall.
        assertTrue(drawn, drawn.contains(" at (368,20) with height=160 and width=32"));
        // Bottom strip starts at y 200 - 20 = 180.
        assertTrue(drawn, drawn.contains(" at (32,180) with height=20 and width=336"));
        // Left strip at x 0, over the same span as the right.
        assertTrue(drawn, drawn.contains(" at (0,20) with height=160 and width=32"));
    }

    @Test
    public void saveWithNoFrameOrBackKeepsTheImage() throws Exception {
        FrameActivity activity = open();
        Bitmap image = EditRes.getInstance().getBitmap();
        // Save with no frame picked leaves the same object in EditRes.
        tapAndWait(activity.findViewById(R.id.btn_save));
        assertSame(image, EditRes.getInstance().getBitmap());
        assertTrue(activity.isFinishing());

        // A fresh screen for the back case: row 1 picked, then back.
        activity = open();
        image = EditRes.getInstance().getBitmap();
        tapRow(activity.recyclerView, 1);
        tapAndWait(activity.findViewById(R.id.btn_back));
        assertSame(image, EditRes.getInstance().getBitmap());
    }
}
