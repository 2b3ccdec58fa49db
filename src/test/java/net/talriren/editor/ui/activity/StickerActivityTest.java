/*
 * Tests the sticker flow. StickerSelectActivity lists sticker categories and the stickers of the
 * selected one. StickerActivity places the picked asset over the image in EditRes, lets the user
 * tint, fade, move, scale and turn it, and on save draws it into a new image. Both screens open
 * after JobsActivityTest has loaded a 400 x 200 image, so EditRes holds that image throughout.
 * Positions are checked by mapping the points (32, 32) and (64, 64) of the sticker bitmap through
 * StickerItem.matrix. That matrix maps into view coordinates while editing and into image pixels
 * after saving.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.runUntil;
import static net.talriren.editor.TestSupport.slide;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.view.StickerItem;
import net.talriren.punjabi.turban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    /**
     * Uses the intent that JobsActivity starts from position 4 of its list, so the screen gets
     * exactly what the tool list sends.
     */
    private static StickerSelectActivity openSelect() throws Exception {
        return Robolectric.buildActivity(StickerSelectActivity.class, JobsActivityTest.toolIntent(400, 200, 4)).setup().get();
    }

    private static StickerActivity openSticker(String path) throws Exception {
        // Called only for its side effect of loading the 400 x 200 image into EditRes; the path
        // extra names an asset under stickers/.
        JobsActivityTest.toolIntent(400, 200, 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtra("path", path);
        return Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
    }

    @Test
    public void selectShowsCategoriesAndStickersAndOpensThePickedOne() throws Exception {
        StickerSelectActivity activity = openSelect();
        // There are three categories. The first is selected at start, its header reads Hats and
        // its three stickers are listed.
        assertEquals(3, activity.bottomRecycler.getAdapter().getItemCount());
        View hats = activity.bottomRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(hats.isSelected());
        assertEquals(48, ((android.widget.ImageView) hats.findViewById(R.id.icon)).getDrawable().getIntrinsicWidth());
        assertEquals("Hats", activity.headerText.getText().toString());
        assertEquals(3, activity.stickerRecycler.getAdapter().getItemCount());
        // Thumbnails load through the image loader, and a memory-cache key that begins with the
        // asset URI shows that the first hats sticker was loaded. Keys are matched by prefix, so
        // anything the loader appends to the key does not matter.
        runUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(key -> key.startsWith("assets://stickers/hats/hats_1.png")));

        tapRow(activity.bottomRecycler, 1);
        assertEquals("Beards", activity.headerText.getText().toString());
        assertTrue(activity.bottomRecycler.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // After the category change, the recycler is measured and laid out again so that it binds
        // view holders for the new list; without this, position 0 may have no holder to read.
        activity.stickerRecycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        activity.stickerRecycler.layout(0, 0, 320, 300);
        RecyclerView.ViewHolder first = activity.stickerRecycler.findViewHolderForAdapterPosition(0);
        // Each sticker icon carries its asset path as its tag, and that same path is sent on as
        // the "path" extra.
        assertEquals("stickers/beards/beards_1.png", first.itemView.findViewById(R.id.icon).getTag());

        tapRow(activity.stickerRecycler, 0);
        Intent sticker = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, StickerActivity.class), sticker.getComponent());
        assertEquals("stickers/beards/beards_1.png", sticker.getStringExtra("path"));
        // Picking a sticker starts StickerActivity and closes the selection screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStickerIsTintedMadeSeeThroughAndDrawnIntoTheImageOnSave() throws Exception {
        StickerActivity activity = openSticker("stickers/hats/hats_1.png");
        StickerItem item = activity.stickerView.getStickerItem();
        // (32, 32) is the sticker bitmap's centre; mapped through the matrix it lands at the
        // view's centre, so a new sticker starts out centred.
        float[] center = {32, 32};
        item.matrix.mapPoints(center);
        assertEquals(activity.stickerView.getWidth() / 2f, center[0], 0.5f);
        assertEquals(activity.stickerView.getHeight() / 2f, center[1], 0.5f);
        assertEquals(0xFFC62828, item.bitmap.getPixel(32, 32));

        View panel = activity.getSupportFragmentManager().findFragmentById(R.id.sticker_editor_bottom_container).requireView();
        RecyclerView swatches = panel.findViewById(R.id.action_recycler_view);
        assertEquals(View.VISIBLE, swatches.getVisibility());
        // The colour tool shows first, with 22 swatches.
        assertEquals(22, swatches.getAdapter().getItemCount());
        tapRow(swatches, 1); // GoldenRed 0xFFFF8000
        // Tinting multiplies each channel of the untinted pixel by the swatch. FFC62828 times
        // FF8000 gives red C6 * FF / 255 = C6, green 28 * 80 / 255 = 20 decimal (0x14) and blue 0.
        assertEquals(Color.rgb(0xC6, 0x28 * 0x80 / 255, 0), item.bitmap.getPixel(32, 32));

        // Copied so that the comparison after switching tools is against a snapshot, not the same
        // object.
        RectF withColor = new RectF(activity.imageView.getBitmapRect());
        tapRow(panel.findViewById(R.id.tools_recycler_view), 1); // Opacity
        assertEquals("the image stays put under the sticker", withColor, activity.imageView.getBitmapRect());
        // Opacity 128 sets the pixel's alpha to 128 and leaves its red at C6, so fading does not
        // darken the tint.
        slide(panel.findViewById(R.id.action_seekbar), 128);
        assertEquals(128, Color.alpha(item.bitmap.getPixel(32, 32)));
        assertEquals(0xC6, Color.red(item.bitmap.getPixel(32, 32)));

        // where the sticker's centre is shown, in image pixels
        RectF shown = activity.imageView.getBitmapRect();
        item.matrix.mapPoints(center = new float[]{32, 32});
        // Converts the view point into image pixels; for example, with the 400-wide image shown
        // 800 view pixels wide from left 0, a centre at x 400 maps to 200.
        float imageX = (center[0] - shown.left) * 400 / shown.width();
        float imageY = (center[1] - shown.top) * 200 / shown.height();

        Bitmap image = EditRes.getInstance().getBitmap();
        tapAndWait(activity.findViewById(R.id.save_btn));
        Bitmap saved = EditRes.getInstance().getBitmap();
        // Saving builds a new ARGB_8888 bitmap at the image's 400 x 200 size rather than drawing
        // into the old one.
        assertNotSame(image, saved);
        assertEquals(400, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, saved.getConfig());
        // it is drawn there: the matrix it is drawn with maps its centre to that place
        item.matrix.mapPoints(center = new float[]{32, 32});
        // The sticker therefore lands at the image pixel it covered on screen, within half a
        // pixel.
        assertEquals(imageX, center[0], 0.5f);
        assertEquals(imageY, center[1], 0.5f);
        // Saving also closes the sticker screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moveScaleAndTurnTheSticker() throws Exception {
        StickerActivity activity = openSticker("stickers/hats/hats_1.png");
        StickerItem item = activity.stickerView.getStickerItem();
        // (64, 64) is the corner handle. The drag below moves it to the centre plus the corner
        // offset turned a quarter turn and doubled; for example, an offset of (40, 40) becomes
        // (-80, 80).
        float[] corner = {64, 64};
        item.matrix.mapPoints(corner);
        float[] center = {32, 32};
        item.matrix.mapPoints(center);

        // the corner handle, dragged to twice its distance from the centre, a quarter turn on
        touch(activity.stickerView, android.view.MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        float dx = corner[0] - center[0];
        float dy = corner[1] - center[1];
        touch(activity.stickerView, android.view.MotionEvent.ACTION_MOVE, center[0] - 2 * dy, center[1] + 2 * dx);
        touch(activity.stickerView, android.view.MotionEvent.ACTION_UP, center[0] - 2 * dy, center[1] + 2 * dx);
        float[] values = new float[9];
        item.matrix.getValues(values);
        // The norm of the matrix's first column gives its scale. The expected value is twice the
        // starting scale, since the corner's starting distance hypot(dx, dy) is that scale times
        // hypot(32, 32).
        float scale = (float) Math.hypot(values[0], values[3]);
        float[] before = {32, 32};
        activity.stickerView.getStickerItem().matrix.mapPoints(before);
        // The centre stays where it was, so the handle scales and turns the sticker about its
        // centre.
        assertEquals(center[0], before[0], 0.5f);
        assertEquals(2 * Math.hypot(dx, dy) / Math.hypot(32, 32), scale, 0.01);
        // atan2 of the first column gives the total rotation, expected to be a quarter turn.
        assertEquals(90, Math.toDegrees(Math.atan2(values[3], values[0])), 0.5);

        // a drag on the sticker moves it
        touch(activity.stickerView, android.view.MotionEvent.ACTION_DOWN, center[0], center[1]);
        // A drag begun on the sticker body moves it by the finger's own offset of 30 across and 20
        // up.
        touch(activity.stickerView, android.view.MotionEvent.ACTION_MOVE, center[0] + 30, center[1] - 20);
        float[] moved = {32, 32};
        item.matrix.mapPoints(moved);
        assertEquals(center[0] + 30, moved[0], 0.5f);
        assertEquals(center[1] - 20, moved[1], 0.5f);
    }

    /**
     * Builds a single-pointer event with the down time and event time both set to now and no meta
     * state, and dispatches it straight to the view.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void saveWithNoStickerOrBackKeepsTheImage() throws Exception {
        // A missing asset leaves no sticker item; save then keeps the same bitmap instance in
        // EditRes and still finishes the screen.
        StickerActivity activity = openSticker("stickers/hats/missing.png");
        assertNull(activity.stickerView.getStickerItem());
        Bitmap image = EditRes.getInstance().getBitmap();
        tapAndWait(activity.findViewById(R.id.save_btn));
        assertSame(image, EditRes.getInstance().getBitmap());
        assertTrue(activity.isFinishing());

        activity = openSticker("stickers/hats/hats_1.png");
        image = EditRes.getInstance().getBitmap();
        // Back finishes the screen without changing EditRes, even with a sticker placed.
        tapAndWait(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
        assertSame(image, EditRes.getInstance().getBitmap());
    }
}
