/*
 * Drives JobsActivity under Robolectric through the shared EditRes singleton. Opening the activity
 * with a file or content URI in the "file" extra loads the picked image into EditRes; the tests
 * then exercise its seven tool rows, its save button and its back button. EditRes outlives each
 * test and each activity, so setUp empties it first, and the loading helper waits for a bitmap to
 * appear before it returns. StickerActivityTest also calls the static helpers open, openLoaded and
 * toolIntent, to reach the tool screens with a loaded 400 x 200 image.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.clearFileProviderCache;
import static net.talriren.editor.TestSupport.quarters;
import static net.talriren.editor.TestSupport.runUntil;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static net.talriren.editor.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import net.talriren.editor.models.EditRes;
import net.talriren.punjabi.turban.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JobsActivityTest {

    /**
     * This is the same instance that every activity reads and writes, so assertions on it see what
     * the activity under test left there.
     */
    private final EditRes editRes = EditRes.getInstance();

    /**
     * EditRes keeps its bitmap and rect from earlier tests. Clearing both makes the wait in
     * openLoaded wait for this test's load instead of passing at once on a stale bitmap.
     */
    @Before
    public void setUp() {
        editRes.setBitmap(null);
        editRes.setRect(null);
        clearFileProviderCache();
    }

    /**
     * Builds the activity with the URI under the "file" key and runs it through setup to the
     * resumed state; the image load is not awaited here.
     */
    static ActivityController<JobsActivity> open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsActivity.class).putExtra("file", uri);
        return Robolectric.buildActivity(JobsActivity.class, intent).setup();
    }

    /**
     * JobsActivity as MainActivity opens it, with a w x h image loaded into EditRes.
     */
    static ActivityController<JobsActivity> openLoaded(int w, int h) throws Exception {
        File file = writePng(quarters(w, h), "picked.png");
        ActivityController<JobsActivity> controller = open(Uri.fromFile(file));
        // The bitmap is not yet in EditRes when setup returns, so this waits until EditRes holds
        // one before handing back the controller.
        runUntil(() -> EditRes.getInstance().getBitmap() != null);
        return controller;
    }

    /**
     * The intent with which JobsActivity, holding a w x h image, opens the tool at the position of
     * its tool list.
     */
    static Intent toolIntent(int w, int h, int position) throws Exception {
        // Also leaves EditRes holding the w x h image, which StickerActivityTest relies on. The
        // returned intent is the one the tapped row starts; for example, position 4 starts
        // StickerSelectActivity.
        JobsActivity activity = openLoaded(w, h).get();
        tapRow(activity.recyclerView, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsAFileUriSampledDownAndFitsIt() throws Exception {
        JobsActivity activity = openLoaded(2100, 1000).get();

        Bitmap loaded = editRes.getBitmap();
        // A 2100 x 1000 file arrives halved, as 1050 x 500, so the decoder sampled it down by two.
        assertEquals(1050, loaded.getWidth());
        assertEquals(500, loaded.getHeight());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1050, activity.mainImage.getDrawable().getIntrinsicWidth());

        // The rect fills the image view's width and keeps the 2100:1000 ratio, centred vertically;
        // for example, a 1080-wide view gives a rect about 514 high.
        RectF rect = editRes.getRect();
        assertEquals(activity.mainImage.getWidth(), rect.width(), 0.5f);
        assertEquals(rect.width() / 2.1f, rect.height(), 0.5f);
        assertEquals(activity.mainImage.getHeight() / 2f, rect.centerY(), 0.5f);

        // Cleared so that the second openLoaded waits for the new image rather than seeing the old
        // one; a 2048 x 2048 file also arrives halved, at 1024.
        editRes.setBitmap(null);
        openLoaded(2048, 2048);
        assertEquals(1024, editRes.getBitmap().getWidth());
    }

    @Test
    public void loadsAContentUri() throws Exception {
        File file = writePng(quarters(300, 200), "content.png");
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "net.talriren.punjabi.turban.provider", file);
        open(uri);
        runUntil(() -> editRes.getBitmap() != null);
        assertEquals(300, editRes.getBitmap().getWidth());
        assertEquals(0xFFFF0000, editRes.getBitmap().getPixel(10, 10));
    }

    @Test
    public void anUnreadableUriLeavesNoImageAndRecordsTheError() throws Exception {
        File missing = writePng(quarters(40, 40), "deleted.png");
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "net.talriren.punjabi.turban.provider", missing);
        assertTrue(missing.delete());
        // a file that isn't there decodes to nothing, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        JobsActivity activity = open(uri).get();
        // Waits both for an error logged with its exception and for the loading dialog to close,
        // since the failed load reports through both.
        runUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.throwable != null)
                && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(editRes.getBitmap());
        assertNull(activity.mainImage.getDrawable());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed load keeps the screen open with an empty image view rather than finishing it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachToolOpensItsScreenAndTheEditShowsOnReturn() throws Exception {
        ActivityController<JobsActivity> controller = openLoaded(400, 200);
        JobsActivity activity = controller.get();
        assertEquals(7, activity.recyclerView.getAdapter().getItemCount());
        Class<?>[] screens = {CropActivity.class, AdjustmentActivity.class, FilterActivity.class, WarpActivity.class,
                StickerSelectActivity.class, FrameActivity.class, TextActivity.class};
        // The seven rows map in order to these screens; each tap records one started activity,
        // which is read back and checked here.
        for (int i = 0; i < screens.length; i++) {
            tapRow(activity.recyclerView, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(new ComponentName(activity, screens[i]), started.getComponent());
        }

        // Replacing the EditRes bitmap and cycling pause and resume shows the new 120-wide image,
        // so the screen reads EditRes again on resume; this is how a tool's edit appears on
        // return.
        editRes.setBitmap(quarters(120, 80));
        controller.pause().resume();
        assertEquals(120, activity.mainImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void saveOpensTheShareScreenAndBackFinishes() throws Exception {
        JobsActivity activity = openLoaded(400, 200).get();
        // Saving starts ShareActivity but keeps this screen open beneath it; only back finishes
        // it.
        tapAndWait(activity.findViewById(R.id.btn_save));
        assertEquals(new ComponentName(activity, ShareActivity.class), shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(activity.isFinishing());

        tapAndWait(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }
}
