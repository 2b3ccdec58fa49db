/*
 * Drives the adjustment screen as a user does: tap a row of the bottom panel's list to pick a
 * slider, drag it, then run the main looper until the render lands in activity.bitmap. EditRes
 * must keep the original through every render, each slider keeps its own value, save stores the
 * last render and back stores nothing.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.runUntil;
import static net.talriren.editor.TestSupport.slide;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.fragments.AdjustmentSubToolFragment;
import net.talriren.punjabi.turban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdjustmentActivityTest {

    private static AdjustmentActivity open() throws Exception {
        // A 400 x 200 image; setup() runs the activity to resumed, so the panel exists before any
        // lookup.
        return Robolectric.buildActivity(AdjustmentActivity.class, JobsActivityTest.toolIntent(400, 200, 1)).setup().get();
    }

    /**
     * Picks the slider at the position of the panel's list and drags it to the value.
     */
    private static void adjust(AdjustmentActivity activity, int position, int value) {
        // requireView throws if the panel has no view, so a missing panel fails here rather than
        // later.
        View panel = activity.getSupportFragmentManager().findFragmentById(R.id.adjustment_bottom_container).requireView();
        tapRow(panel.findViewById(R.id.tools_recycler_view), position);
        slide(panel.findViewById(R.id.action_seekbar), value);
    }

    @Test
    public void releasingASliderRendersTheOriginalAgainAndSaveStoresIt() throws Exception {
        AdjustmentActivity activity = open();
        Bitmap original = EditRes.getInstance().getBitmap();
        AdjustmentSubToolFragment panel = (AdjustmentSubToolFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.adjustment_bottom_container);
        // Five rows, so positions 0 to 4 used below are all valid.
        assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) panel.requireView().findViewById(R.id.tools_recycler_view))
                .getAdapter().getItemCount());

        adjust(activity, 0, 80);
        SeekBar seekBar = panel.requireView().findViewById(R.id.action_seekbar);
        assertEquals(100, seekBar.getMax());
        assertEquals(View.VISIBLE, panel.requireView().findViewById(R.id.seekbar_container).getVisibility());
        // Read straight after the slide, before runUntil lets the main looper deliver the finished
        // render.
        assertTrue("progress while rendering", ShadowDialog.getLatestDialog().isShowing());
        // The render counts as done once activity.bitmap is another object than the original.
        runUntil(() -> activity.bitmap != original);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap first = activity.bitmap;
        assertEquals(400, first.getWidth());
        // The drawable has the render's full 400 px width, not a scaled copy's.
        assertEquals(400, activity.imageView.getDrawable().getIntrinsicWidth());
        assertEquals(80, activity.adjustments.get(0).getValue());

        // another slider: rendered from the original again, with both values
        adjust(activity, 4, 20);
        // Compared with first, not the original, so this waits for the second render.
        runUntil(() -> activity.bitmap != first);
        assertEquals(80, activity.adjustments.get(0).getValue());
        assertEquals(20, activity.adjustments.get(4).getValue());
        // The stored bitmap is still the original object after two renders.
        assertSame(original, EditRes.getInstance().getBitmap());

        tapAndWait(activity.findViewById(R.id.btn_save));
        // Save stores the latest render object itself.
        assertSame(activity.bitmap, EditRes.getInstance().getBitmap());
        assertNotSame(original, EditRes.getInstance().getBitmap());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDragBeforeAnyTapBrightensTheImage() throws Exception {
        AdjustmentActivity activity = open();
        Bitmap original = EditRes.getInstance().getBitmap();
        View panel = activity.getSupportFragmentManager().findFragmentById(R.id.adjustment_bottom_container).requireView();
        // The panel opens on Brightness, the slider at position 0, before any tap.
        assertEquals("Brightness", ((TextView) panel.findViewById(R.id.sub_tool_seekbar_title)).getText().toString());

        slide(panel.findViewById(R.id.action_seekbar), 80);
        runUntil(() -> activity.bitmap != original);
        assertEquals(80, activity.adjustments.get(0).getValue());
        // legacy graphics ignores the colour filter when drawing, so the brightness is read off the filter
        assertTrue(activity.adjustments.get(0).apply(null).getArray()[4] > 0);
    }

    @Test
    public void backLeavesTheImage() throws Exception {
        AdjustmentActivity activity = open();
        Bitmap original = EditRes.getInstance().getBitmap();
        // Position 1 set to 10 and rendered, then back instead of save.
        adjust(activity, 1, 10);
        runUntil(() -> activity.bitmap != original);
        tapAndWait(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
        assertSame(original, EditRes.getInstance().getBitmap());
    }
}
