/*
 * Robolectric tests for WarpActivity on a 400 by 400 test image. They set the brush with the Size
 * slider, map drags from image coordinates to view coordinates, and compare pixels of the view's
 * warp bitmap before and after. Save and back are checked by whether EditRes's bitmap is replaced.
 * Each test opens a fresh activity, and advance() lets delayed work finish before any assertions.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.advance;
import static net.talriren.editor.TestSupport.pixels;
import static net.talriren.editor.TestSupport.slide;
import static net.talriren.editor.TestSupport.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.view.WarpView;
import net.talriren.punjabi.turban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WarpActivityTest {

    private static final int SIZE = 400;
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    private static WarpActivity open() throws Exception {
        // advance(500) runs the delayed setup work, so the warp view has its bitmap before a test
        // reads it.
        WarpActivity activity = Robolectric.buildActivity(WarpActivity.class, JobsActivityTest.toolIntent(SIZE, SIZE, 3)).setup().get();
        advance(500);
        return activity;
    }

    // the image's scale in the view: it is fitted and centred
    private static float scale(View view) {
        // With the image fitted inside the view, the smaller ratio is the scale. A 400 by 600
        // view, for example, gives min(1, 1.5) = 1.
        return Math.min(view.getWidth() / (float) SIZE, view.getHeight() / (float) SIZE);
    }

    /**
     * Drags a finger over the view from one image point to another.
     */
    private static void drag(WarpView view, float fromX, float fromY, float toX, float toY) {
        float s = scale(view);
        // The offsets centre the fitted image. In a 400 by 600 view with s = 1, ox is 0 and oy is
        // 100, so image point (180, 100) lands at view point (180, 200).
        float ox = (view.getWidth() - SIZE * s) / 2f;
        float oy = (view.getHeight() - SIZE * s) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ox + fromX * s, oy + fromY * s, 0));
        // Down, one move and up, 10 ms apart, make a single stroke from the start point straight
        // to the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, ox + toX * s, oy + toY * s, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, ox + toX * s, oy + toY * s, 0));
    }

    /**
     * Sets the brush size with the Size tool's slider, in view pixels.
     */
    private static void brush(WarpActivity activity, int size) {
        View panel = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tools_container).requireView();
        SeekBar seekBar = panel.findViewById(R.id.action_seekbar);
        // The slider range is checked first, so a change to its maximum fails here and not in the
        // pixel checks.
        assertEquals(150, seekBar.getMax());
        slide(seekBar, size);
    }

    @Test
    public void draggingWarpsWithinTheBrushAndSaveStoresIt() throws Exception {
        WarpActivity activity = open();
        // The reference held in the private "shown" field is kept so the test can see it replaced
        // once the slider is released.
        Object shown = ReflectionHelpers.getField(activity.warpView, "shown");
        brush(activity, 40);
        // The redraw after the slider is released happens later, so the clock is advanced before
        // comparing.
        advance(200);
        assertNotSame("released: the view is redrawn", shown, ReflectionHelpers.getField(activity.warpView, "shown"));

        // brush 40 view pixels: a radius of 40 / scale image pixels around the drag's start
        float radius = 40 / scale(activity.warpView);
        // across the border of the red and green quarters
        drag(activity.warpView, 180, 100, 220, 100);
        Bitmap warped = activity.warpView.getWarpBitmap();
        // Red from left of the border has been pulled along the drag to x = 205.
        assertEquals(RED, warped.getPixel(205, 100));
        // Just past the radius from the drag's start, the pixel is untouched. With a scale of 1
        // the radius is 40, so the pixel checked is at x = 222.
        assertEquals(GREEN, warped.getPixel((int) (180 + radius) + 2, 100));

        tapAndWait(activity.findViewById(R.id.btn_save));
        Bitmap saved = EditRes.getInstance().getBitmap();
        assertEquals(SIZE, saved.getWidth());
        assertEquals(SIZE, saved.getHeight());
        // The saved bitmap keeps the warp at the same image coordinates.
        assertEquals(RED, saved.getPixel(205, 100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void warpRuleMovesAlongTheDragAndNothingOutsideTheRadius() throws Exception {
        WarpActivity activity = open();
        brush(activity, 40);
        // Full pixel snapshot taken before the drag, for the comparison that follows.
        int[] before = pixels(activity.warpView.getWarpBitmap());
        float radius = 40 / scale(activity.warpView);

        // drag down across the border of the green and white quarters
        drag(activity.warpView, 300, 180, 300, 220);
        int[] after = pixels(activity.warpView.getWarpBitmap());
        int changed = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int i = y * SIZE + x;
                // Distance from the drag's start (300, 180). Every pixel at or beyond the radius
                // must be identical to before.
                if (Math.hypot(x - 300, y - 180) >= radius) {
                    assertEquals("outside the brush at " + x + "," + y, before[i], after[i]);
                } else if (before[i] != after[i]) {
                    changed++;
                }
            }
        }
        assertTrue(changed > 0);
        // green is pushed down into the white quarter, nothing white moves up
        assertEquals(GREEN, after[205 * SIZE + 300]);
        assertEquals(GREEN, after[195 * SIZE + 300]);
    }

    @Test
    public void backLeavesTheImage() throws Exception {
        WarpActivity activity = open();
        Bitmap image = EditRes.getInstance().getBitmap();
        drag(activity.warpView, 180, 100, 220, 100);
        tapAndWait(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
        // A drag followed by back leaves EditRes with the same Bitmap object.
        assertSame(image, EditRes.getInstance().getBitmap());
    }
}
