/*
 * Robolectric tests of ImageViewTouch's pinch zoom, panning and ease-back. The view shows a 400 by
 * 200 image fitted into a 300 by 300 content area. Gestures are built by hand, and the time field
 * advances with each event so timestamps only grow. The bitmap rect recorded after layout in setUp
 * is the fit that each test compares against.
 */
package net.talriren.editor.ui.view.imagezoom;

import static net.talriren.editor.TestSupport.advance;
import static net.talriren.editor.TestSupport.quarters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {

    private ImageViewTouch view;
    private RectF fit;
    /**
     * Shared clock for synthetic events. pinch() adds 10 ms per event and drag() adds 100 ms per
     * gesture.
     */
    private long time = SystemClock.uptimeMillis();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageViewTouch(activity, null);
        view.setImageBitmap(quarters(400, 200));
        view.setDisplayType(ImageZoomConfig.DisplayType.FIT_TO_SCREEN);
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 300));
        // Advancing 20 ms lets layout and the fit run before the rect is read.
        advance(20);
        fit = view.getBitmapRect();
    }

    // two fingers on a horizontal line through the view's centre, the given span apart
    private void pinch(int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit at 150 ± span/2, so a span of 100 puts them at 100 and 200.
            coords[i].x = 150 + (i == 0 ? -span : span) / 2;
            coords[i].y = 150;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // ACTION_DOWN and ACTION_UP carry one pointer, which is the first entry with id 0. Every
        // other action carries both.
        int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        time += 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void pinchFromTo(float from, float to) {
        pinch(MotionEvent.ACTION_DOWN, from);
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from);
        for (int step = 1; step <= 10; step++) {
            // Ten even steps. A pinch from 100 to 200 gives spans of 110, 120 and so on up to 200.
            pinch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10);
        }
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to);
        pinch(MotionEvent.ACTION_UP, to);
    }

    private void drag(float dx, float dy) {
        long now = time += 100;
        // Five equal moves from the centre, then an up 60 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 150 + dx * step / 5, 150 + dy * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 150 + dx, 150 + dy, 0));
    }

    @Test
    public void fitsCentredThenPinchZoomsAndPansWithinTheView() {
        // A 400 by 200 image scaled by 0.75 is 300 by 150, and centring it vertically gives a top
        // of 75 and a bottom of 225.
        assertEquals(new RectF(0, 75, 300, 225), fit);

        pinchFromTo(100, 200);
        RectF zoomed = view.getBitmapRect();
        // it zooms once the fingers have moved past the touch slop
        assertTrue(zoomed.width() / fit.width() > 1.1f);
        // Both fingers are centred on x = 150, so the zoom keeps the image centred there.
        assertEquals(150, zoomed.centerX(), 1);

        // A far drag to the right is clamped so the image's left edge stops at the view's left
        // edge.
        drag(1000, 0);
        assertEquals("panned to the left edge, no further", 0, view.getBitmapRect().left, 0.5f);

        // pinch in below the fit (scaling needs a span of the system's minimum, about 170 here)
        pinchFromTo(290, 180);
        assertTrue(view.getBitmapRect().width() < fit.width());
        // The ease back to the fit is animated, so the clock runs 300 ms before the rect is
        // compared.
        advance(300);
        assertEquals("eased back to the fit", fit, view.getBitmapRect());
    }

    @Test
    public void withScaleDisabledTheImageStaysAtItsFit() {
        view.setScaleEnabled(false);
        pinchFromTo(100, 200);
        drag(50, 0);
        assertEquals(fit, view.getBitmapRect());
        // With scaling disabled, onTouchEvent does not consume a down event.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0)));
        assertTrue(view.getImageViewMatrix().isAffine());
    }
}
