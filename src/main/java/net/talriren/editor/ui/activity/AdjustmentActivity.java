/*
 * Screen that applies color adjustments to the shared EditRes bitmap. onCreate builds the five
 * adjustment filters, shows the current bitmap and hosts an AdjustmentSubToolFragment, with this
 * activity as the fragment's callback. accept() combines the filters into one ColorMatrix and
 * renders a new bitmap off the main thread, then shows it on the main thread. Save writes the last
 * rendered bitmap back to EditRes after the ripple_delay. Back only finishes, so EditRes keeps its
 * previous bitmap.
 */
package net.talriren.editor.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.talriren.editor.filters.BaseFilter;
import net.talriren.editor.filters.BrightnessAdjustment;
import net.talriren.editor.filters.ContrastAdjustment;
import net.talriren.editor.filters.HueFilter;
import net.talriren.editor.filters.SaturationFilter;
import net.talriren.editor.filters.TemperatureFilter;
import net.talriren.editor.base.activity.BaseActivity2;
import net.talriren.editor.listeners.TypedCallback;
import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.fragments.AdjustmentSubToolFragment;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouchBase;
import net.talriren.punjabi.turban.R;

public class AdjustmentActivity extends BaseActivity2 implements TypedCallback<List<BaseFilter>> {


    @BindView(R.id.main_image)
    ImageViewTouch imageView;

    @BindInt(R.integer.ripple_delay)
    int delay;

    EditRes editRes;
    Bitmap bitmap;
    ProgressDialog progressDialog;
    /**
     * The list handed to the fragment. accept() concatenates the matrices in the order of the list
     * it receives.
     */
    List<BaseFilter> adjustments = new ArrayList<>();

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper. The
     * click handlers use it to delay their actions by ripple_delay.
     */
    private final Handler handler = new Handler();

    /**
     * Checks for null and for a dialog that is no longer showing, so both result paths and
     * onDestroy can call it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requires onCreate to have created the dialog, because show() is called without a null check.
     * doOnSubscribe calls it.
     */
    private void showProgress() {
        progressDialog.show();
    }


    /**
     * Runs on the main thread because of observeOn. It keeps the rendered bitmap so that save()
     * stores the latest result rather than the original.
     */
    private void showResult(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        dismissProgress();
    }

    /**
     * The error is swallowed. The view keeps its previous image, and the same Crashlytics message
     * is logged whatever the failure type.
     */
    private void showError(Throwable ex){
        dismissProgress();
        FirebaseCrashlytics.getInstance().log("ERROR_OUT_OF_MEMORY.Adjustment");
    }

    /**
     * bitmap holds the last result shown, or the original bitmap if no adjustment has completed.
     */
    private void saveAndFinish() {
        editRes.setBitmap(bitmap);
        finish();
    }

    // Applies all given adjustments to the original bitmap in the background
    @Override
    public void accept(List<BaseFilter> filters) {
        // Each call starts its own pipeline, and nothing cancels earlier ones. If several are in
        // flight, whichever finishes last ends up displayed and saved.
        Observable.just(editRes.getBitmap()).map(bitmap -> {
            // Starts from the identity matrix. Each filter fills a fresh matrix, and postConcat
            // applies it after everything so far. For example, [brightness, contrast] applies
            // contrast to the output of brightness.
            ColorMatrix colorMatrix = new ColorMatrix();
            for (BaseFilter filter : filters) {
                colorMatrix.postConcat(filter.apply(new ColorMatrix()));
            }
            // Always reads from the EditRes bitmap, not the previous result, so repeated changes
            // do not compound.
            // Same size and config as the source. The source is never modified.
            Bitmap bmResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(bmResult);
            Paint paint = new Paint();

            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // Drawing the whole source at 0,0 with the filter writes every pixel of bmResult,
            // transformed.
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return bmResult;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showProgress())
                .subscribe(this::showResult, this::showError);
    }

    @OnClick(R.id.btn_back)
    void back() {
        // Finishes after the delay without writing to EditRes, so any adjustments are discarded.
        handler.postDelayed(this::finish, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment);
        ButterKnife.bind(this);
        adjustments.add(new BrightnessAdjustment());
        adjustments.add(new ContrastAdjustment());
        adjustments.add(new HueFilter());
        adjustments.add(new SaturationFilter());
        adjustments.add(new TemperatureFilter());
        // Must exist before the first accept() call, since showProgress has no null guard.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        // If EditRes holds no bitmap, the map step in accept() throws, and showError only
        // dismisses the dialog.
        editRes = EditRes.getInstance();
        bitmap = editRes.getBitmap();
        imageView.setImageBitmap(bitmap);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The listener removes itself on the first layout pass and does nothing else.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Passes this activity as the TypedCallback, so filter lists from the fragment arrive in
        // accept().
        showFragment(AdjustmentSubToolFragment.createFragment(adjustments, this), R.id.adjustment_bottom_container);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing before the activity's window is torn down;
        // otherwise that window would leak.
        dismissProgress();
        super.onDestroy();
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Stores whatever result is displayed when the delay expires. A render still in progress
        // at that moment is not included.
        handler.postDelayed(this::saveAndFinish, delay);
    }

}
