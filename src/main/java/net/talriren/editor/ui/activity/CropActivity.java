/*
 * Screen for cropping and rotating the shared EditRes bitmap. It shows the bitmap fit to screen
 * with scaling disabled and overlays a CropImageView whose rect is reset to the image bounds after
 * each layout. It also lists aspect ratios that reshape that rect. Save maps the crop rect from
 * view to bitmap coordinates through the inverted image matrix, crops, stores the result in
 * EditRes and finishes. Back finishes without storing anything. All buttons and ratio taps act
 * after ripple_delay.
 */
package net.talriren.editor.ui.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.models.RatioItem;
import net.talriren.editor.ui.activity.adapters.RatioAdapter;
import net.talriren.editor.ui.view.CropImageView;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouchBase;
import net.talriren.editor.utils.EditorDefaults;
import net.talriren.editor.utils.Matrix3;
import net.talriren.punjabi.turban.R;

public class CropActivity extends AppCompatActivity {

    @BindView(R.id.mainImage)
    ImageViewTouch mainImageView;

    @BindView(R.id.crop_view)
    CropImageView cropImageView;

    @BindView(R.id.crop_recycler)
    RecyclerView recyclerView;

    @BindInt(R.integer.ripple_delay)
    int delay;


    EditRes editRes;
    RatioAdapter ratioAdapter;
    /**
     * Working copy that starts as the EditRes bitmap and is replaced on each rotation. cropImage
     * cuts from this copy, so rotations carry into the saved result.
     */
    Bitmap bitmap;
    private final Handler handler = new Handler();

    /**
     * Refits the crop rect inside the current bitmap rect using the item's ratio.
     */
    private void applyRatio(RatioItem item) {
        cropImageView.updateCropRect(mainImageView.getBitmapRect(), item.getRatio());
    }

    private void applyRatioDelayed(RatioItem item) {
        handler.postDelayed(() -> applyRatio(item), delay);
    }

    /**
     * Each call turns the image 90 degrees clockwise and swaps its width and height, so 800x600
     * becomes 600x800. showBitmap then refits the view and resets the crop rect.
     */
    private void rotateImage() {
        bitmap = rotateBitmap(bitmap, 90f);
        showBitmap(bitmap);
    }

    private void cropImage() {
        RectF rectF = cropImageView.getCropRect();
        float[] values = new float[9];
        // values holds the 3x3 image matrix in row-major order, which maps bitmap pixels to view
        // coordinates.
        mainImageView.getImageViewMatrix().getValues(values);
        // Map the crop rectangle from view coordinates back to bitmap coordinates
        Matrix3 matrix = new Matrix3(values);
        // The inverse maps view coordinates back to bitmap pixels. For example, with scale 0.5 and
        // translate (100,50), view point (150,100) becomes bitmap point (100,100).
        Matrix3 inverted = matrix.inverse();
        android.graphics.Matrix inverseMatrix = new android.graphics.Matrix();
        inverseMatrix.setValues(inverted.toArray());
        // mapRect rewrites rectF in place, so it now holds bitmap coordinates.
        inverseMatrix.mapRect(rectF);
        // The int casts truncate toward zero. createBitmap throws IllegalArgumentException if the
        // rect reaches past the bitmap or has zero width or height.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, (int) rectF.width(), (int) rectF.height());
        // Only this path writes to EditRes. Rotations done without saving are discarded.
        editRes.setBitmap(croppedBitmap);
        finish();
    }

    private void showBitmap(Bitmap bitmap) {
        mainImageView.setImageBitmap(bitmap);
        mainImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mainImageView.setScaleEnabled(false);
        // Deferred to the next layout pass so the image is fitted to the view before the crop rect
        // is sized to it. The listener removes itself after one run.
        mainImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cropImageView.updateCropRect(mainImageView.getBitmapRect(), -1f);
                mainImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * filter=true smooths the resampled pixels. For 90-degree turns, the output dimensions are the
     * input's swapped.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @OnClick(R.id.btn_back)
    void back() {
        handler.postDelayed(this::finish, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        editRes = EditRes.getInstance();
        bitmap = editRes.getBitmap();
        showBitmap(bitmap);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioAdapter = new RatioAdapter();
        // Ratio taps go through the same ripple_delay as the buttons.
        ratioAdapter.setListener(this::applyRatioDelayed);
        ratioAdapter.setRatios(EditorDefaults.ratios());
        recyclerView.setAdapter(ratioAdapter);
    }

    @OnClick(R.id.btn_rotate)
    void rotate() {
        // Each tap posts its own delayed rotation, and the handler runs them in order.
        handler.postDelayed(this::rotateImage, delay);
    }

    @OnClick(R.id.btn_save)
    void save() {
        handler.postDelayed(this::cropImage, delay);
    }
}
