/*
 * Tests the crop screen on a 400 x 200 image. Each ratio row must set the largest rect of its
 * ratio inside the shown bitmap's rect; touch drags move the rect or pull a corner, clamped to the
 * image and keeping the ratio; save crops the bitmap pixels under the rect, mapped back from view
 * coordinates. Rotate swaps the bitmap's sides and refits the rect, and back keeps EditRes's
 * bitmap.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.advance;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.models.RatioItem;
import net.talriren.editor.utils.EditorDefaults;
import net.talriren.punjabi.turban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    private static CropActivity open(int w, int h) throws Exception {
        return Robolectric.buildActivity(CropActivity.class, JobsActivityTest.toolIntent(w, h, 0)).setup().get();
    }

    @Test
    public void eachRatioSetsARectOfThatRatioInsideTheImage() throws Exception {
        CropActivity activity = open(400, 200);
        RectF image = activity.mainImageView.getBitmapRect();
        // With no ratio tapped yet the rect covers the whole shown image.
        assertEquals(image, activity.cropImageView.getCropRect());

        List<RatioItem> ratios = EditorDefaults.ratios();
        for (int i = 0; i < ratios.size(); i++) {
            tapRow(activity.recyclerView, i);
            RectF crop = activity.cropImageView.getCropRect();
            float ratio = ratios.get(i).getRatio();
            // A negative ratio marks the free row, which keeps the whole image.
            if (ratio < 0) {
                assertEquals(image, crop);
            } else {
                assertEquals(ratios.get(i).getText(), ratio, crop.width() / crop.height(), 0.01f);
                assertTrue(image.contains(crop));
                // The largest fit touches the limiting side: 1:1 on an image twice as wide as tall
                // gives a square of the image's full height.
                assertTrue("largest at that ratio", crop.width() == image.width() || crop.height() == image.height());
            }
        }
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // One down, one move straight to the target and one up, 10 ms apart, so the view sees a
        // single large step.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void draggingMovesTheRectAndItsCornersWithinTheImageAtTheRatio() throws Exception {
        CropActivity activity = open(400, 200);
        RectF image = activity.mainImageView.getBitmapRect();
        tapRow(activity.recyclerView, 1); // 1 : 1
        RectF square = activity.cropImageView.getCropRect();

        // From the centre the whole rect moves; 1000 to the right overshoots, so it must stop at
        // the image's right edge with its width kept. The 5 down is held back because the square
        // already fills the image's height.
        drag(activity.cropImageView, square.centerX(), square.centerY(), square.centerX() + 1000, square.centerY() + 5);
        RectF moved = activity.cropImageView.getCropRect();
        assertEquals("stopped at the image's edge", image.right, moved.right, 0.01f);
        assertEquals(square.width(), moved.width(), 0.01f);
        assertEquals(square.top, moved.top, 0.01f);

        // the top-left corner pulled in by 40 and 10: the square shrinks, its bottom-right stays
        drag(activity.cropImageView, moved.left, moved.top, moved.left + 40, moved.top + 10);
        RectF resized = activity.cropImageView.getCropRect();
        assertEquals(resized.width(), resized.height(), 0.01f);
        // The square shrinks by the full 40 across, and the height follows that, not the 10.
        assertEquals(moved.width() - 40, resized.width(), 0.01f);
        assertEquals(moved.right, resized.right, 0.01f);
        assertEquals(moved.bottom, resized.bottom, 0.01f);

        tapRow(activity.recyclerView, 0); // free
        RectF free = activity.cropImageView.getCropRect();
        // In free mode the corner follows each axis on its own: 50 off the width, 20 off the
        // height.
        drag(activity.cropImageView, free.right, free.bottom, free.right - 50, free.bottom - 20);
        RectF freeResized = activity.cropImageView.getCropRect();
        assertEquals(free.width() - 50, freeResized.width(), 0.01f);
        assertEquals(free.height() - 20, freeResized.height(), 0.01f);
    }

    @Test
    public void saveCropsToTheRectMappedBackToBitmapPixels() throws Exception {
        CropActivity activity = open(400, 200);
        tapRow(activity.recyclerView, 1); // 1 : 1
        // 1:1 on 400 x 200 is the centred 200 x 200 square, x 100 to 300.
        tapAndWait(activity.findViewById(R.id.btn_save));

        Bitmap cropped = EditRes.getInstance().getBitmap();
        // 200 bitmap pixels, so the rect was mapped back through the view's scale rather than kept
        // in view coordinates.
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // the centred square takes the right half of the red quarter and the left half of the green one
        assertEquals(0xFFFF0000, cropped.getPixel(50, 50));
        assertEquals(0xFF00FF00, cropped.getPixel(150, 50));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotateTurnsTheImageAndFitsTheRectAgain() throws Exception {
        CropActivity activity = open(400, 200);
        tapAndWait(activity.findViewById(R.id.btn_rotate));
        // A further 50 ms of main-looper time before the rotated state is read.
        advance(50);
        assertEquals(200, activity.bitmap.getWidth());
        assertEquals(400, activity.bitmap.getHeight());
        RectF image = activity.mainImageView.getBitmapRect();
        // 200 / 400 = 0.5: the shown rect follows the turned bitmap.
        assertEquals(0.5f, image.width() / image.height(), 0.01f);
        // The rect is reset to the whole turned image.
        assertEquals(image, activity.cropImageView.getCropRect());

        tapAndWait(activity.findViewById(R.id.btn_save));
        assertEquals(200, EditRes.getInstance().getBitmap().getWidth());
        // With no ratio picked, save keeps the whole turned image, 200 x 400.
        assertEquals(400, EditRes.getInstance().getBitmap().getHeight());
    }

    @Test
    public void backLeavesTheImage() throws Exception {
        CropActivity activity = open(400, 200);
        Bitmap before = EditRes.getInstance().getBitmap();
        // Row 1 sets a square; back must still keep the stored object.
        tapRow(activity.recyclerView, 1);
        tapAndWait(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
        assertSame(before, EditRes.getInstance().getBitmap());
    }
}
