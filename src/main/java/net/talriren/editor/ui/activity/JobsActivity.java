/*
 * Acts as the main editing hub: it loads the image passed in the intent off the main thread and
 * stores it in the EditRes singleton, which the tool screens read and write. It also lists tools,
 * each of which opens its own activity. Returning from a tool redisplays the EditRes bitmap in
 * onResume, so edits show up here. The save button leads to ShareActivity, through an interstitial
 * ad when one is loaded, and a banner ad appears once it loads.
 */
package net.talriren.editor.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.core.Logger;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import net.talriren.editor.base.activity.BaseActivity;
import net.talriren.editor.models.EditRes;
import net.talriren.editor.models.enums.Tools;
import net.talriren.editor.ui.activity.adapters.ToolAdapter;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.editor.ui.view.imagezoom.ImageZoomConfig;
import net.talriren.editor.utils.BitmapLoader;
import net.talriren.editor.utils.EditorDefaults;
import net.talriren.editor.utils.MiscUtils;
import net.talriren.punjabi.turban.R;

public class JobsActivity extends BaseActivity {

    static{
        // Loads the native photoprocessing library when the class is first initialised; if the
        // library is missing, that initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("photoprocessing");
    }

    /**
     * Kept so that onDestroy can cancel a load that is still in flight.
     */
    Subscription loadSubscription;
    EditRes editRes;
    ToolAdapter toolAdapter;

    @BindView(R.id.main_image)
    ImageViewTouch mainImage;

    @BindView(R.id.all_tools_recycler)
    RecyclerView recyclerView;

    @BindInt(R.integer.ripple_delay)
    int delay;

    private InterstitialAd interstitial;
    private ProgressDialog progressDialog;
    private final Handler handler = new Handler();
    private Uri fileUri;

    @OnClick(R.id.btn_save)
    void share(){
        // When an interstitial is loaded, ShareActivity is started from the ad's onAdClosed
        // instead; otherwise it opens after delay ms.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            handler.postDelayed(this::openShare, delay);
        }
    }

    @OnClick(R.id.btn_back)
    void back(){
        handler.postDelayed(this::finish, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jobs);

        // Created before loadImage so that the load's subscribe hook can show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        ButterKnife.bind(this);

        editRes = EditRes.getInstance();
        initScreen();
        loadImage();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolAdapter = new ToolAdapter();
        mainImage.setDisplayType(ImageZoomConfig.DisplayType.FIT_TO_SCREEN);
        // Tool taps go through onToolClicked, which waits delay ms before the tool opens.
        toolAdapter.setListener(tools -> {
            onToolClicked(tools);
        });
        toolAdapter.setItems(EditorDefaults.tools());
        recyclerView.setAdapter(toolAdapter);

        Logger.log("onCreate called");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner view is made visible only once its ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog and cancelling the load stop a late result from reaching this
        // destroyed activity or its window.
        hideProgress();
        if (loadSubscription != null) loadSubscription.unsubscribe();
        super.onDestroy();
    }

    private AdView adView;
    private void loadInterstitial(){
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ad_share_screen_interstitial));
        interstitial.loadAd(new AdRequest.Builder().build());
        // The listener is set after loadAd and reacts only to the close event.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(JobsActivity.this, ShareActivity.class));
                // A fresh ad is requested after each close, so a later share can show one too.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void loadImage(){
        fileUri = getIntent().getParcelableExtra("file");
        loadBitmap(fileUri, this);
    }

    private void openShare(){
        startActivity(new Intent(this, ShareActivity.class));
    }

    private void onToolClicked(Tools tools){
        handler.postDelayed(()-> onToolSelected(tools), delay);
    }

    private void onToolSelected(Tools tools) {
        openTool(tools);
    }

    private void openTool(Tools tools) {

        Intent intent = null;
        // Any value not matched here leaves intent null, so nothing is logged or opened for it.
        switch (tools){
            case CROP:
                intent = new Intent(this, CropActivity.class);
                break;
            case FILTER:
                intent = new Intent(this, FilterActivity.class);
                break;
            case TEXT:
                intent = new Intent(this, TextActivity.class);
                break;
            case STICKER:
                intent = new Intent(this, StickerSelectActivity.class);
                break;
            case ADJUSTMENT:
                intent = new Intent(this, AdjustmentActivity.class);
                break;
            case WARP:
                intent = new Intent(this, WarpActivity.class);
                break;
            case FRAME:
                intent = new Intent(this, FrameActivity.class);
                break;
        }

        if(intent != null) {
            MiscUtils.logEvent(this, "JobEvent" ,"clicked" + tools.toString());
            startActivity(intent);
        }
    }

    private void onImageLoaded(Bitmap bitmap) {
        mainImage.setImageBitmap(bitmap);
        editRes.setBitmap(bitmap);
        // The bitmap rect is read now and again after the next layout pass, because the view may
        // not have its size before layout. The listener removes itself so that it runs only once.
        editRes.setRect(mainImage.getBitmapRect());

        mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editRes.setRect(mainImage.getBitmapRect());
                mainImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows whatever EditRes holds. On the first resume the load may still be running, so this
        // can be an earlier bitmap until onImageLoaded replaces it.
        mainImage.setImageBitmap(editRes.getBitmap());
        Logger.log("onResume called");
    }

    private void onLoadError(Throwable throwable){
        hideProgress();
        // Only the dialog is dismissed and the error is reported to Crashlytics; the image view is
        // left without the loaded picture.
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    private void loadBitmap(final Uri url, Context context) {

        // loadSampled runs on an io thread. doOnSubscribe sits below subscribeOn, so the progress
        // dialog is shown on the main thread that subscribes, and both results and errors come
        // back on the main thread.
        loadSubscription = Observable.just(url)
                .map(uri -> BitmapLoader.loadSampled(url, context))
                // Dispatch to another thread
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    progressDialog.show();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImageLoaded, this::onLoadError);
    }

    private void hideProgress() {
        // Does nothing when the dialog is null or not showing, so success, error and onDestroy can
        // all call it.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
