/*
 * Places one sticker, loaded from assets, on top of the shared EditRes bitmap. The image sits in a
 * zoomable view with the sticker on a StickerView panel, and a ToolFragment with a colour tool and
 * an opacity tool reports changes back through onResponse. On save, the sticker's view-space
 * matrix is combined with the inverse of the image's display matrix. The sticker is then drawn in
 * place on a full-resolution copy, which replaces the bitmap in EditRes before the screen closes.
 * Back closes without changing EditRes.
 */
package net.talriren.editor.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.LinkedList;
import java.util.List;

import logging.core.Logger;
import net.talriren.editor.base.activity.BaseActivity2;
import net.talriren.editor.tools.ContextColorTool;
import net.talriren.editor.tools.OpacityTool;
import net.talriren.editor.tools.ToolItem;
import net.talriren.editor.listeners.ActionCallback;
import net.talriren.editor.models.ActionResponse;
import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.fragments.ToolFragment;
import net.talriren.editor.ui.view.StickerItem;
import net.talriren.editor.ui.view.StickerView;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.editor.ui.view.imagezoom.ImageZoomConfig;
import net.talriren.editor.utils.Matrix3;
import net.talriren.editor.utils.MiscUtils;
import net.talriren.punjabi.turban.R;

public class StickerActivity extends BaseActivity2 implements ActionCallback
{

    @BindInt(R.integer.ripple_delay)
    int delay;

    @BindView(R.id.main_image)
    ImageViewTouch imageView;
    @BindView(R.id.sticker_panel)
    StickerView stickerView;

    /**
     * Set only once the first layout pass has run, from the asset named in the "path" extra.
     */
    Bitmap stickerBitmap;


    /**
     * Shared bitmap holder; read for display and overwritten only by applyStickerAndFinish.
     */
    private EditRes editRes;
    private final Handler handler = new Handler();



    /**
     * Passed to ToolFragment in this order: colour, then opacity. This activity is the callback
     * that receives their responses.
     */
    private List<ToolItem> buildToolList()
    {
        List<ToolItem> tools = new LinkedList<>();
        tools.add(new ContextColorTool(this));
        tools.add(new OpacityTool());
        return tools;
    }

    @OnClick(R.id.back_btn)
    void back()
    {
        // Closes without drawing, so EditRes keeps its bitmap unchanged.
        handler.postDelayed(this::finish, delay);

    }


    private void applyStickerAndFinish()
    {


        // Maps image pixels to view pixels and includes both the fit-to-screen scale and any user
        // zoom or pan.
        Matrix zoomMatrix = imageView.getImageViewMatrix();

        // Canvas needs a mutable bitmap, hence the copy. ARGB_8888 keeps the image's full colour
        // and alpha.
        Bitmap tempBitmap = Bitmap.createBitmap(editRes.getBitmap())
                .copy(Bitmap.Config.ARGB_8888, true);

        // Drawing goes into the copy, so the bitmap in EditRes is untouched until setBitmap below.
        Canvas canvas = new Canvas(tempBitmap);


        // map the sticker from view coordinates back onto the image
        float[] mVal = new float[9];
        // The inverse maps view coordinates back to image pixels. For example, with scale 0.5 and
        // offset (0, 100), a view point at (100, 300) lands at image pixel ((100-0)/0.5,
        // (300-100)/0.5) = (200, 400).
        zoomMatrix.getValues(mVal);
        Matrix3 m3 = new Matrix3(mVal);
        m3 = m3.inverse();
        Matrix m = new Matrix();
        m.setValues(m3.toArray());

        // When no sticker is present, EditRes keeps its bitmap and the activity still finishes.
        StickerItem stickerItem = this.stickerView.getStickerItem();
        if (stickerItem != null)
        {
            // postConcat applies m after the sticker's own transform (sticker to view, then view
            // to image) and changes the item's matrix in place.
            stickerItem.matrix.postConcat(m);
            canvas.drawBitmap(stickerItem.bitmap, stickerItem.matrix, null);
            // Later screens read this composited copy from EditRes.
            editRes.setBitmap(tempBitmap);
        }

        finish();


    }

    @OnClick(R.id.save_btn)
    void save()
    {
        handler.postDelayed(this::applyStickerAndFinish, delay);
    }


    @Override
    public void onResponse(ActionResponse response)
    {

        // Logs the tool response type and its value as "TYPE:value".
        Logger.debug(response.getType()+":"+response.getValue().toString());
        switch (response.getType())
        {

            case OPACITY:
                // The value's text is parsed as a decimal int, so any non-numeric value throws
                // NumberFormatException. Response types other than OPACITY and COLOR are only
                // logged.
                int opacity = Integer.parseInt(response.getValue().toString());
                stickerView.setAlpha(opacity);
                break;

            case COLOR:

                int color = Integer.parseInt(response.getValue().toString());
                stickerView.setColor(color);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker);

        ButterKnife.bind(this);

        // Asset path of the sticker, captured by the layout listener below.
        String path = getIntent().getStringExtra("path");
        editRes = EditRes.getInstance();

        imageView.setImageBitmap(editRes.getBitmap());
        // FIT_TO_SCREEN sets the starting display matrix that applyStickerAndFinish later inverts.
        imageView.setDisplayType(ImageZoomConfig.DisplayType.FIT_TO_SCREEN);

        // The sticker is loaded after the first global layout, once the views have been measured.
        // The listener then removes itself so the load runs only once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        stickerBitmap = MiscUtils.loadBitmapFromAssets(StickerActivity.this, path);
                        StickerActivity.this.stickerView.setStickerBitmap(stickerBitmap);
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );

        // This activity is passed as the callback, so tool changes arrive in onResponse.
        Fragment toolFragment = ToolFragment.createFragment(buildToolList(),
                this);
        showFragment(toolFragment, R.id.sticker_editor_bottom_container);

    }

}
