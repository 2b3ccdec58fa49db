/*
 * Home screen that gets a source image and hands its Uri to JobsActivity, plus app sharing, a
 * contact mail intent, a banner ad and a rating dialog. The image comes either from a content
 * picker or from a camera shot written into a cache file. Each button handler logs an analytics
 * event and posts its action on a Handler after rippleDelay milliseconds. Picking and capturing
 * both pass through a WRITE_EXTERNAL_STORAGE check; useGallery records which of the two to resume
 * once a permission result arrives. Results return in onActivityResult under request code 7
 * (picker) or 8 (camera), and the camera's target Uri is kept in imageUri across recreation
 * through the saved instance state.
 */
package net.talriren.editor.ui.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindInt;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rating.library.dialog.core.RatingDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;

import logging.core.Logger;
import net.talriren.editor.utils.MiscUtils;
import net.talriren.punjabi.turban.R;

public class MainActivity extends AppCompatActivity
{

    /**
     * Milliseconds each click handler waits before running its action; binding fills it from the
     * ripple_delay integer resource.
     */
    @BindInt(R.integer.ripple_delay)
    int rippleDelay;


    /**
     * Content Uri the camera writes into. captureImage sets it and onActivityResult reads it for
     * code 8, so it is saved and restored with the instance state.
     */
    private Uri imageUri = null;
    /**
     * Built on the thread that constructs the activity, so every delayed action posted here runs
     * on that thread's looper.
     */
    private final Handler handler = new Handler();

    /**
     * Action that a granted permission resumes: true for the picker, false for the camera. The
     * click handlers set it before the delayed permission check runs.
     */
    private Boolean useGallery = true;

    private AdView adView;

    /**
     * Does nothing if storage is already granted. Otherwise it shows a Retry/Exit dialog when the
     * platform says a rationale is due, or asks directly. Both paths use request code 7866, the
     * only code onRequestPermissionsResult acts on.
     */
    private void requestStoragePermission()
    {
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE))
            {
                new AlertDialog.Builder(this).setTitle("Mandatory Permission!!")
                        .setMessage("Application cannot function without storage permission.")
                        .setPositiveButton("Retry", this::retryStoragePermission)
                        .setNegativeButton("Exit", (a, b) -> System.exit(0)).show();
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 7866);
            }
        }
    }

    /**
     * Passes the Uri in the "file" extra. onActivityResult has no case for request code 9, so
     * whatever JobsActivity returns is dropped there.
     */
    private void openJobsActivity(Uri imageUri)
    {
        Intent intent = new Intent(this, JobsActivity.class);
        intent.putExtra("file", imageUri);
        startActivityForResult(intent, 9);
    }

    /**
     * Retry button of the rationale dialog; repeats the same request under code 7866.
     */
    private void retryStoragePermission(DialogInterface dialogInterface, int which)
    {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 7866);
    }

    /**
     * The mail target comes from the reportIssueUrl string. resolveActivity is checked first, so a
     * device with no matching app gets a toast instead of an ActivityNotFoundException.
     */
    private void reportIssue()
    {
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(getString(R.string.reportIssueUrl)));
        if (emailIntent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(emailIntent);
        }
        else
        {
            Toast.makeText(this, "No Application to handle this!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The data Uri is scheme "package" plus this package name, which opens the system details page
     * for this app. The intent starts from the application context, and a non-activity context
     * needs FLAG_ACTIVITY_NEW_TASK.
     */
    private void openAppSettings(DialogInterface dialogInterface, int which)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getApplicationContext().startActivity(intent);
    }

    /**
     * If storage is granted, the picker opens at once. Otherwise only the request starts, and the
     * picker opens later from onRequestPermissionsResult because useGallery is true.
     */
    private void chooseImageWithPermission()
    {
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED)
        {
            requestStoragePermission();
        }
        else
        {
            pickImageFromGallery();
        }
    }

    /**
     * Shares a plain-text store listing URL built from this package name through a chooser. When
     * nothing handles ACTION_SEND text, a toast is shown instead.
     */
    private void shareAppLink()
    {
        String message = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        if (shareIntent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(Intent.createChooser(shareIntent, "Share " + getString(R.string.app_name)));
        }
        else
        {
            Toast.makeText(this, "No Application to handle this!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the rating dialog's feedback listener; shows only a fixed confirmation toast.
     */
    private void showFeedbackSubmitted(String feedbackMessage)
    {
        Toast.makeText(this, "Your feedback is submitted.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Camera counterpart of chooseImageWithPermission. After a grant, the capture resumes because
     * useGallery is false.
     */
    private void takePictureWithPermission()
    {
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED)
        {
            requestStoragePermission();
        }
        else
        {
            captureImage();
        }
    }

    /**
     * The action name is "clicked" joined directly to type; for example, "share_app" logs
     * "clickedshare_app" under "MainEvent".
     */
    private void logEvent(String type)
    {
        MiscUtils.logEvent(this, "MainEvent", "clicked" + type);
    }

    /**
     * Accepts any image MIME type. The chosen item's Uri comes back in the result data under code
     * 7.
     */
    private void pickImageFromGallery()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 7);
    }

    /**
     * The banner is made VISIBLE only in onAdLoaded. Until an ad arrives, the view keeps the
     * visibility set in the layout.
     */
    private void setupAdView()
    {
        this.adView = findViewById(R.id.ad_main_activity);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        this.adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                MainActivity.this.adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads rating_bar_attempts from Firebase Remote Config as a long and narrows it to int. It
     * then enables the cancel, later, never and feedback options and lets showIfNeeded decide
     * whether to display the dialog.
     */
    private void setupRatingDialog()
    {
        String ratingAttemptsString = "rating_bar_attempts";
        /**
         * Load remote value
         */
        int attemptsCount = (int) FirebaseRemoteConfig.getInstance().getLong(ratingAttemptsString);

        RatingDialog ratingDialog = RatingDialog.with(this);
        ratingDialog.setAttempts(attemptsCount);
        ratingDialog.setCancelable(true);
        ratingDialog.setShowLater(true);
        ratingDialog.setShowNever(true);
        ratingDialog.setShowFeedback(true);
        ratingDialog.showIfNeeded();
        ratingDialog.setFeedbackListener(response -> this.showFeedbackSubmitted(response));
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored. Code 7
     * takes the Uri from the result data. Code 8 uses imageUri, the output location handed to the
     * camera. Other codes fall through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode)
        {
            case 7:
                openJobsActivity(data.getData());
                break;
            case 8:
                // Without a stored output Uri, nothing opens.
                if (this.imageUri != null)
                {
                    openJobsActivity(this.imageUri);
                }
                break;
        }
    }

    /**
     * Reuses one fixed file, photo.jpg, in the cache directory. It wraps the file in a
     * FileProvider Uri under the authority "<package>.provider" and gives it to the camera as
     * EXTRA_OUTPUT with request code 8.
     */
    private void captureImage()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try
        {
            File imageFileFolder = new File(getCacheDir(), "");
            file = new File(imageFileFolder, "photo.jpg");
            try
            {
                // Clears the previous shot. File.delete returns false rather than throwing when
                // the file is absent, so a first capture passes straight through.
                file.delete();
            }
            catch (Exception e)
            {
                Logger.warn("error while deleting file");
            }
        }
        catch (Exception e)
        {
            // If preparing the file fails, the capture is abandoned with a toast and imageUri
            // keeps its earlier value.
            Logger.error(e);
            Toast toast = Toast.makeText(this, "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        // Stored before launching the camera so onActivityResult, or a restored instance, can find
        // where the picture went.
        this.imageUri = FileProvider.getUriForFile(this,  getApplicationContext().getPackageName() + ".provider", file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
        startActivityForResult(takePictureIntent, 8);
    }

    /**
     * Choose Image Button
     */
    @OnClick(R.id.llChooseImage)
    public void onSelectAlbumClick(View view)
    {
        // useGallery is set before the delayed check so that a later permission grant resumes the
        // picker.
        logEvent("choose_image");
        this.useGallery = true;
        handler.postDelayed(this::chooseImageWithPermission, rippleDelay);
    }

    @OnClick(R.id.ll_share_app)
    void shareApp()
    {
        // Analytics is logged at click time; the share itself runs after the delay.
        logEvent("share_app");
        handler.postDelayed(this::shareAppLink, rippleDelay);
    }

    /**
     * Take Image Button
     */
    @OnClick(R.id.llTakeImage)
    public void takePicture()
    {
        // Marks the camera as the action a later permission grant should resume.
        this.useGallery = false;
        logEvent("capture_image");
        handler.postDelayed(this::takePictureWithPermission, rippleDelay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setContentView has to come first: binding looks up the buttons in this layout and fills
        // rippleDelay, and setupAdView looks up the ad view.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupAdView();
        setupRatingDialog();
    }

    @OnClick(R.id.ll_contact_us)
    void contactUs()
    {
        logEvent("contact_us");
        // Same pattern as the other buttons: log now, act after rippleDelay.
        handler.postDelayed(this::reportIssue, rippleDelay);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only requests made under code 7866 are handled.
        if (requestCode == 7866)
        {
            // An empty grantResults array, which the platform returns when the request is
            // interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Resumes whichever action set useGallery before the request.
                if (this.useGallery)
                {
                    this.pickImageFromGallery();
                }
                else
                {
                    captureImage();
                }
            }
            else
            {
                // When no rationale is due after a denial (typically once the user has chosen not
                // to be asked again), the only options offered are the settings page or exiting.
                // Otherwise a short toast is shown and the user can tap again.
                if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)))
                {
                    new AlertDialog.Builder(this).setTitle("Permission Needed !!")
                            .setMessage("Application cannot function without STORAGE permission. Please click on Permissions > Storage permission.")
                            .setPositiveButton("Open Settings", (a, b) -> {
                                openAppSettings(a, b);
                            }).setNegativeButton("Exit", (a, b) -> System.exit(0))
                            .show();
                }
                else
                {
                    Toast.makeText(this, "denied permission", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs after onCreate but before a pending onActivityResult, so a camera result delivered
        // to a recreated activity still finds imageUri.
        if (savedInstanceState != null && savedInstanceState.containsKey("imageUri"))
        {
            this.imageUri = savedInstanceState.getParcelable("imageUri");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Written even when null; restore checks only that the key exists, so a null value comes
        // back as null.
        outState.putParcelable("imageUri", this.imageUri);
        super.onSaveInstanceState(outState);
    }
}
