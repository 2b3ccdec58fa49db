/*
 * Adds text over the shared edited bitmap. The image is shown fit to screen, a popup collects the
 * text, and a bottom tool strip sends edit, font, color, opacity and stroke actions to onResponse,
 * which restyles the TextStickerView. Color is kept as two parts, RGB from the color tool or
 * picker dialog and alpha from the opacity tool, and the two are merged whenever either changes.
 * Saving maps the text's on-screen placement into bitmap coordinates, paints it onto a copy of the
 * shared bitmap, stores that copy in EditRes and closes the screen.
 */
package net.talriren.editor.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;

import net.talriren.editor.base.activity.BaseActivity2;
import net.talriren.editor.tools.ColorTool;
import net.talriren.editor.tools.EditTool;
import net.talriren.editor.tools.FontsTool;
import net.talriren.editor.tools.OpacityTool;
import net.talriren.editor.tools.StrokeTool;
import net.talriren.editor.tools.ToolItem;
import net.talriren.editor.listeners.ActionCallback;
import net.talriren.editor.models.ActionResponse;
import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.fragments.TextPopupFragment;
import net.talriren.editor.ui.fragments.ToolFragment;
import net.talriren.editor.ui.view.TextStickerView;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.editor.ui.view.imagezoom.ImageZoomConfig;
import net.talriren.editor.utils.Matrix3;
import net.talriren.punjabi.turban.R;

public class TextActivity extends BaseActivity2 implements ActionCallback, ColorPickerDialogListener {
    @BindView(R.id.main_image)
    ImageViewTouch imageView;

    @BindView(R.id.text_panel)
    TextStickerView textView;

    @BindView(R.id.text_input_popup)
    FrameLayout popupLayout;

    @BindInt(R.integer.ripple_delay)
    int delay;

    private final Handler handler = new Handler();

    /**
     * Only the low 24 bits of textRgb and the top 8 bits of textAlpha are used, so the starting
     * color is opaque white (0xFFFFFFFF).
     */
    private int textRgb = Color.WHITE;
    private int textAlpha = Color.BLACK;


    EditRes editRes;
    Bitmap bitmap;

    /**
     * Takes alpha from textAlpha and RGB from textRgb. For example, 0x80000000 and 0x00FF0000 give
     * 0x80FF0000, which is half-transparent red.
     */
    private int combineColor(){
        return (this.textAlpha & 0xff000000) | (this.textRgb & 0x00ffffff);
    }

    private List<ToolItem> createTools() {
        List<ToolItem> toolItems = new ArrayList<>();
        toolItems.add(new EditTool());
        toolItems.add(new FontsTool(this));
        toolItems.add(new ColorTool());
        toolItems.add(new OpacityTool()); // Opacity
        toolItems.add(new StrokeTool()); // Stroke
        return toolItems;
    }

    /**
     * Runs after the save delay. It draws onto a new copy of the current EditRes bitmap, so the
     * shared bitmap is replaced rather than drawn on.
     */
    private void saveBitmap() {
        Matrix m = imageView.getImageViewMatrix();

        // copy with true yields a mutable bitmap, which the Canvas needs. ARGB_8888 keeps the
        // image's full colour and alpha.
        Bitmap dest = Bitmap.createBitmap(editRes.getBitmap());
        dest = dest.copy(Bitmap.Config.ARGB_8888,true);
        Canvas canvas = new Canvas (dest);
        float[] matrixValues = new float[9];
        m.getValues(matrixValues);

        // The image view matrix maps bitmap pixels to the screen. Applying the inverse() result
        // therefore carries screen positions of the text back to bitmap pixels.
        Matrix3 mm = new Matrix3(matrixValues);
        mm = mm.inverse();
        m = new Matrix();
        m.setValues(mm.toArray());
        // Paint the Canvas
        matrixValues = new float[9];

        m.getValues(matrixValues);
        // Only the translation and scale entries are applied, and the translation is cut to whole
        // pixels. For a view matrix with scale 0.5 and offset (20, 40), the inverse has scale 2
        // and translation (-40, -80), so view x 20 maps to -40 + 2*20 = 0 in the bitmap.
        int mTransX = (int) matrixValues[Matrix.MTRANS_X];
        int mTransY = (int) matrixValues[Matrix.MTRANS_Y];
        float scaleW = matrixValues[Matrix.MSCALE_X];
        float scaleH = matrixValues[Matrix.MSCALE_Y];
        // save and restore bracket the transform so that it affects only the text drawing.
        canvas.save();
        canvas.translate(mTransX, mTransY);
        canvas.scale(scaleW, scaleH);
        // The text is drawn with the same position, scale and rotation it has on screen. The
        // canvas transform converts these into bitmap space.
        textView.drawText(canvas, textView.layoutX, textView.layoutY, textView.scale, textView.rotateAngle);
        canvas.restore();
        editRes.setBitmap(dest);
        this.finish();
    }

    @OnClick(R.id.btn_back)
    void back() {
        handler.postDelayed(this::finish, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ButterKnife.bind(this);


        // This screen reads the shared EditRes bitmap here and writes its result back in
        // saveBitmap.
        editRes = EditRes.getInstance();
        bitmap = editRes.getBitmap();


        imageView.setImageBitmap(bitmap);
        imageView.setDisplayType(ImageZoomConfig.DisplayType.FIT_TO_SCREEN);
        // This listener only unregisters itself on the first layout pass and does nothing else.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        showTextPopup();

        replaceFragment(ToolFragment.createFragment(createTools(), this), R.id.text_editor_bottom_container);
    }

    @OnClick(R.id.btn_save)
    void save() {
        handler.postDelayed(this::saveBitmap, delay);
    }

    @Override
    public void onResponse(ActionResponse action) {
        Logger.log("{ ToolType : " + action.getType() + " },{ value : " + (action.getValue() != null ? action.getValue().toString() : "null") + " }");

        // Every action type, FONT, STROKE and EDIT_TEXT included, ends with the text color being
        // reapplied from the two stored parts after the switch.
        switch (action.getType()) {
            case COLOR:
                // COLOR and OPACITY values are unboxed straight to int, so these actions must
                // carry an Integer.
                int currentColor = (int) action.getValue();
                // -2 asks for the color picker dialog
                if (currentColor == -2) {
                    ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                    builder.setColor(currentColor);
                    builder.show(this);
                } else  textRgb = currentColor & 0x00ffffff;
                break;
            case OPACITY:
                // The opacity value becomes the top byte of the color. For example, 128 gives
                // 0x80000000.
                textAlpha = alphaToColor((int) action.getValue());
                break;
            case FONT:
                Typeface typeface;
                // The FONT value is used as a path inside the app's assets, and createFromAsset
                // throws if no font is found there.
                typeface = Typeface.createFromAsset(getAssets(), action.getValue().toString());
                textView.setFont(typeface);
                break;
            case STROKE:
                // A non-numeric stroke value throws NumberFormatException.
                textView.setStroke(Integer.parseInt(action.getValue().toString()));
                break;
            case EDIT_TEXT:
                showTextPopup();
                break;
        }
        //applies
        textView.setTextColor(combineColor());


    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // The dialog's alpha is dropped, so opacity stays as the opacity tool last set it.
        textRgb = color & 0x00ffffff;
        textView.setTextColor(combineColor());
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Only the low 8 bits of alpha survive the shift, so meaningful input is 0 to 255.
     */
    private static int alphaToColor(final int alpha) {
        return alpha << 24;
    }

    /**
     * Callback handed to TextPopupFragment. It replaces the text and hides the popup container
     * again.
     */
    private void onTextEntered(String text) {
        textView.setText(text);
        popupLayout.setVisibility(View.GONE);
    }

    private void showTextPopup() {
        popupLayout.setVisibility(View.VISIBLE);
        // The current text is passed in so that editing starts from what is already shown. The new
        // fragment takes the place of any earlier popup fragment in the container.
        replaceFragment(TextPopupFragment.createWithText(this::onTextEntered, textView.getText()), R.id.text_input_popup);
    }
}
