/*
 * Lets the user pick a decorative frame from a horizontal list and previews it drawn around the
 * shared EditRes bitmap; save stores the framed result back in EditRes. The chosen frame image is
 * cut into four quadrants, which are placed at the photo's corners, and thin strips through its
 * centre lines are stretched to fill the edges between them. Every pick redraws from the EditRes
 * bitmap, so only the last frame chosen shows.
 */
package net.talriren.editor.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.talriren.editor.base.activity.BaseActivity;
import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.activity.adapters.FrameAdapter;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.editor.ui.view.imagezoom.ImageZoomConfig;
import net.talriren.editor.utils.MiscUtils;
import net.talriren.punjabi.turban.R;

public class FrameActivity extends BaseActivity {

    @BindView(R.id.iv_filter)
    ImageViewTouch imageView;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    EditRes editRes;
    /**
     * frameBitmap is the last frame loaded from assets. resultBitmap stays null until a frame is
     * picked, which saveResult relies on.
     */
    Bitmap frameBitmap, resultBitmap;
    FrameAdapter frameAdapter;
    @BindInt(R.integer.ripple_delay)
    int delay;
    /**
     * Half-thickness in pixels of the strip sampled for each edge: strips are 2 * 3 = 6 px wide,
     * centred on the frame's middle line.
     */
    int borderWidth = 3;
    private final Handler handler = new Handler();

    @OnClick(R.id.btn_back)
    void back(){
        handler.postDelayed(this::finish, delay);
    }

    @OnClick(R.id.btn_save)
    void save(){
        // saveResult runs only after delay ms, not at the moment of the press.
        handler.postDelayed(this::saveResult, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame);
        ButterKnife.bind(this);
        initScreen();
        editRes = EditRes.getInstance();
        imageView.setDisplayType(ImageZoomConfig.DisplayType.FIT_TO_SCREEN);
        imageView.setImageBitmap(editRes.getBitmap());
        frameAdapter = new FrameAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(frameAdapter);

        frameAdapter.setListener(this::applyFrame);
    }

    /**
     * Corners keep their size and only the edge strips are stretched. Example: frame 200x200,
     * photo 1000x800. The top-right quadrant (100,0,200,100) goes to (900,0,1000,100), the top
     * strip (97,0,103,100) is stretched across (100,0,900,100), and the right strip
     * (100,97,200,103) fills (900,100,1000,700). If the photo is smaller than the frame in either
     * dimension, the corners overlap and the edge rects are empty or inverted.
     */
    private void drawFrame(Bitmap frameBitmap){

        Bitmap fillBitmap = editRes.getBitmap();
        // Drawing happens on a mutable ARGB_8888 copy, so the EditRes bitmap is untouched until
        // save.
        resultBitmap = Bitmap.createBitmap(fillBitmap.copy(Bitmap.Config.ARGB_8888, true));
        Canvas canvas = new Canvas(resultBitmap);

        int frameHeight = frameBitmap.getHeight();
        int frameWidth = frameBitmap.getWidth();
        int fillWidth = resultBitmap.getWidth();
        int fillHeight = resultBitmap.getHeight();

        //Top Left Corner
        Rect topLeft = new Rect(0, 0, frameWidth/2, frameHeight/2);
        // The top-left source and destination are the same rectangle, because the photo's top-left
        // corner lines up with the frame's.
        canvas.drawBitmap(frameBitmap, topLeft, new Rect(topLeft), null);

        //Top Right Corner
        Rect topRight = new Rect(frameWidth/2, 0, frameWidth, frameHeight/2);
        canvas.drawBitmap(frameBitmap, topRight, new Rect(fillWidth - frameWidth/2, 0, fillWidth, frameHeight/2), null);

        //Bottom Left Corner
        Rect bottomLeft = new Rect(0, frameHeight/2, frameWidth/2, frameHeight);
        canvas.drawBitmap(frameBitmap, bottomLeft, new Rect(0, fillHeight - frameHeight/2, frameWidth/2, fillHeight), null);

        // Bottom Right Corner
        Rect bottomRight = new Rect(frameWidth/2, frameHeight/2, frameWidth, frameHeight);
        canvas.drawBitmap(frameBitmap, bottomRight, new Rect(fillWidth - frameWidth/2, fillHeight - frameHeight/2, fillWidth, fillHeight), null);

        //Top Border
        Rect topBorder = new Rect(frameWidth/2 - borderWidth, 0, frameWidth/2 + borderWidth, frameHeight/2);
        canvas.drawBitmap(frameBitmap, topBorder, new Rect(frameWidth/2, 0, fillWidth - frameWidth/2, frameHeight/2), null);

        //Right Border
        Rect rightBorder = new Rect(frameWidth/2, frameHeight/2 - borderWidth, frameWidth, frameHeight/2 + borderWidth);
        canvas.drawBitmap(frameBitmap, rightBorder, new Rect(fillWidth - frameWidth/2, frameHeight/2, fillWidth, fillHeight - frameHeight/2), null);

        //Bottom Border
        Rect bottomBorder = new Rect(frameWidth/2 - borderWidth, frameHeight/2, frameWidth/2 + borderWidth, frameHeight);
        canvas.drawBitmap(frameBitmap, bottomBorder, new Rect(frameWidth/2, fillHeight - frameHeight/2, fillWidth - frameWidth/2, fillHeight), null);

        //Left Border
        Rect leftBorder = new Rect(0, frameHeight/2 - borderWidth, frameWidth/2, frameHeight/2 + borderWidth);
        canvas.drawBitmap(frameBitmap, leftBorder, new Rect(0, frameHeight/2, frameWidth/2, fillHeight - frameHeight/2), null);

    }

    /**
     * The listener hands over an asset path, not a position. That path is recorded as a FrameEvent
     * through MiscUtils.logEvent, loaded as the frame and drawn into the preview.
     */
    private void applyFrame(String framePath){
        MiscUtils.logEvent(this, "FrameEvent", "frame" + framePath);
        frameBitmap = MiscUtils.loadBitmapFromAssets(this, framePath);
        drawFrame(frameBitmap);
        imageView.setImageBitmap(resultBitmap);
    }

    private void saveResult() {
        // Nothing was drawn yet when no frame has been picked; keep the current image then
        if (resultBitmap != null) {
            editRes.setBitmap(resultBitmap);
        }
        finish();
    }
}
