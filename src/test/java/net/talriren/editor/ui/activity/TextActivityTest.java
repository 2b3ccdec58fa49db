/*
 * Robolectric tests that drive TextActivity from text entry to saving. The activity opens with a
 * text popup over a blurred copy of the edited image. Entered text appears on a TextStickerView.
 * Taps in the bottom panel's two lists restyle its paints, which are read back by reflection, and
 * synthetic touch events move, scale and turn it. Each test builds a fresh activity through
 * open(). EditRes is a shared singleton, read before and after back or save to see whether its
 * bitmap was replaced.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.runUntil;
import static net.talriren.editor.TestSupport.slide;
import static net.talriren.editor.TestSupport.tap;
import static net.talriren.editor.TestSupport.tapAndWait;
import static net.talriren.editor.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.view.TextStickerView;
import net.talriren.punjabi.turban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private static TextActivity open() throws Exception {
        // setup() runs the create, start and resume steps, so views and fragments exist before a
        // test touches them. The size checks in the tests expect the image to be 400 by 200.
        return Robolectric.buildActivity(TextActivity.class, JobsActivityTest.toolIntent(400, 200, 6)).setup().get();
    }

    private static void enter(TextActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.text_input)).setText(text);
        tap(activity.findViewById(R.id.btn_next));
    }

    private static Paint paint(TextStickerView view, String name) {
        // Reads a private Paint by its field name, so "fillPaint" and "strokePaint" must keep
        // matching TextStickerView's fields or ReflectionHelpers throws.
        return ReflectionHelpers.getField(view, name);
    }

    private static View panel(TextActivity activity) {
        // requireView() throws if the bottom fragment has no view yet, so this only works after
        // open() has run setup.
        return activity.getSupportFragmentManager().findFragmentById(R.id.text_editor_bottom_container).requireView();
    }

    @Test
    public void thePopupOverABlurredCopyTakesTheText() throws Exception {
        TextActivity activity = open();
        assertEquals(View.VISIBLE, activity.popupLayout.getVisibility());
        ImageView background = activity.findViewById(R.id.iv_background);
        // The blurred background arrives after the activity is set up, so the test polls until the
        // ImageView has a drawable.
        runUntil(() -> background.getDrawable() != null);
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Blurry blurs with RenderScript, which leaves the pixels as they are under Robolectric.
        assertNotSame(EditRes.getInstance().getBitmap(), blurred);
        assertEquals(400, blurred.getWidth());

        // Text of only spaces is rejected: a toast is shown and the popup stays, so the check is
        // on trimmed text.
        enter(activity, "   ");
        assertEquals("Please enter text to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.popupLayout.getVisibility());

        enter(activity, "Hello");
        assertEquals(View.GONE, activity.popupLayout.getVisibility());
        assertEquals("Hello", activity.textView.getText());

        // Row 0 of the tools list reopens the popup with the current text already in the input.
        tapRow(panel(activity).findViewById(R.id.tools_recycler_view), 0); // Edit
        assertEquals(View.VISIBLE, activity.popupLayout.getVisibility());
        assertEquals("Hello", ((EditText) activity.findViewById(R.id.text_input)).getText().toString());
    }

    @Test
    public void backInThePopupClosesTheScreen() throws Exception {
        TextActivity activity = open();
        tap(activity.findViewById(R.id.text_input_popup).findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontsColoursOpacityAndStrokeStyleTheText() throws Exception {
        TextActivity activity = open();
        enter(activity, "Hello");
        Paint fill = paint(activity.textView, "fillPaint");
        Typeface preselected = fill.getTypeface();
        assertNotNull("font_7 applied at once", preselected);
        RecyclerView tools = panel(activity).findViewById(R.id.tools_recycler_view);
        RecyclerView options = panel(activity).findViewById(R.id.action_recycler_view);
        // The font list has 23 options. Row 2 is a font other than the preselected one, and
        // assertNotSame compares Typeface objects by identity.
        assertEquals(23, options.getAdapter().getItemCount());
        tapRow(options, 2);
        assertNotSame(preselected, fill.getTypeface());

        tapRow(tools, 2); // Color
        // Colour row 3 sets the fill colour directly. Row 0 of the same list opens a picker dialog
        // instead.
        tapRow(options, 3);
        assertEquals(0xFF424242, fill.getColor());
        tapRow(options, 0); // the picker
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Accepting the picker applies its colour. The next two checks want a change that keeps
        // the alpha byte fully opaque.
        tap(((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotEquals(0xFF424242, fill.getColor());
        assertEquals(0xFF000000, fill.getColor() & 0xFF000000);

        tapRow(tools, 3); // Opacity
        slide(panel(activity).findViewById(R.id.action_seekbar), 128);
        // The unsigned shift is needed here, because 0x80 in the alpha byte would read as -128
        // with >>.
        assertEquals(128, fill.getColor() >>> 24);

        tapRow(tools, 4); // Stroke
        slide(panel(activity).findViewById(R.id.action_seekbar), 6);
        // The stroke slider value becomes the stroke paint's width in pixels, so sliding to 6
        // gives a width of 6.
        assertEquals(6, paint(activity.textView, "strokePaint").getStrokeWidth(), 0);
    }

    @Test
    public void theTextMovesScalesAndTurns() throws Exception {
        TextActivity activity = open();
        enter(activity, "Hello");
        TextStickerView view = activity.textView;
        float x = view.layoutX;
        float y = view.layoutY;
        // a drag anywhere but on the handle moves the text
        touch(view, MotionEvent.ACTION_DOWN, x - 60, y - 60);
        touch(view, MotionEvent.ACTION_MOVE, x - 40, y - 50);
        assertEquals(x + 20, view.layoutX, 0.01f);
        assertEquals(y + 10, view.layoutY, 0.01f);

        // the corner handle, turned a quarter and pulled to twice its distance
        Paint fill = paint(view, "fillPaint");
        // The handle is expected half the text width and half the font spacing from the text's
        // centre.
        float cornerX = view.layoutX + fill.measureText("Hello") / 2f;
        float cornerY = view.layoutY + fill.getFontSpacing() / 2f;
        float dx = cornerX - view.layoutX;
        float dy = cornerY - view.layoutY;
        touch(view, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        // Turning the offset (dx, dy) a quarter gives (-dy, dx), and doubling it gives twice the
        // length. For example, (30, 10) becomes (-20, 60) and then (-40, 120), so scale reads 2
        // and rotateAngle reads 90.
        touch(view, MotionEvent.ACTION_MOVE, view.layoutX - 2 * dy, view.layoutY + 2 * dx);
        assertEquals(2f, view.scale, 0.01f);
        assertEquals(90f, view.rotateAngle, 0.1f);

        // the first finger of a pinch lifts: the text carries on from the finger that stays
        x = view.layoutX;
        touch(view, MotionEvent.ACTION_DOWN, x - 100, y - 100);
        // The index shift marks the new pointer as index 1. The following POINTER_UP has no index
        // bits, so it lifts index 0, the first finger.
        fingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 100, x + 60, y - 100);
        fingers(view, MotionEvent.ACTION_POINTER_UP, x - 100, x + 60, y - 100);
        // The move lands exactly where the remaining finger already was. The text should not jump,
        // so layoutX must be unchanged.
        touch(view, MotionEvent.ACTION_MOVE, x + 60, y - 100);
        assertEquals(x, view.layoutX, 0.01f);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // two fingers at (x0, y) and (x1, y)
    private static void fingers(View view, int action, float x0, float x1, float y) {
        // The pointers need distinct ids. A new PointerProperties has id 0, so only the second one
        // is set.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = y;
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, then device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void saveDrawsTheTextIntoTheImageAndBackLeavesIt() throws Exception {
        TextActivity activity = open();
        enter(activity, "Hello");
        Bitmap image = EditRes.getInstance().getBitmap();
        tapAndWait(activity.findViewById(R.id.btn_back));
        // After back, EditRes still holds the very same Bitmap object.
        assertSame(image, EditRes.getInstance().getBitmap());

        activity = open();
        enter(activity, "Hello");
        image = EditRes.getInstance().getBitmap();
        tapAndWait(activity.findViewById(R.id.btn_save));
        Bitmap saved = EditRes.getInstance().getBitmap();
        // Save replaces the bitmap with a new ARGB_8888 one of the image's 400 by 200 size, then
        // finishes the activity.
        assertNotSame(image, saved);
        assertEquals(400, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, saved.getConfig());
        assertTrue(activity.isFinishing());
    }
}
