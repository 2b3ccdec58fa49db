package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.runUntil;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        runUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(key -> key.startsWith("assets://frame/thumb/frame_1.png")));
    }

    @Test
    public void aPickedFrameIsDrawnAroundACopyAndSaved() throws Exception {
        FrameActivity activity = open();
        Bitmap image = EditRes.getInstance().getBitmap();
        tapRow(activity.recyclerView, 0);
        assertEquals(64, activity.frameBitmap.getWidth());
        assertEquals(400, activity.resultBitmap.getWidth());
        assertEquals(200, activity.resultBitmap.getHeight());
        assertSame(image, EditRes.getInstance().getBitmap());

        tapAndWait(activity.findViewById(R.id.btn_save));
        assertSame(activity.resultBitmap, EditRes.getInstance().getBitmap());
        assertNotSame(image, EditRes.getInstance().getBitmap());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithNoFrameOrBackKeepsTheImage() throws Exception {
        FrameActivity activity = open();
        Bitmap image = EditRes.getInstance().getBitmap();
        tapAndWait(activity.findViewById(R.id.btn_save));
        assertSame(image, EditRes.getInstance().getBitmap());
        assertTrue(activity.isFinishing());

        activity = open();
        image = EditRes.getInstance().getBitmap();
        tapRow(activity.recyclerView, 1);
        tapAndWait(activity.findViewById(R.id.btn_back));
        assertSame(image, EditRes.getInstance().getBitmap());
    }
}
