/*
 * Exercises MainActivity's home screen under Robolectric: choosing an image with and without the
 * storage permission, taking a picture, sharing the app, contacting support, the rating prompt and
 * the hidden banner. Where an action needs another app, a test registers a resolvable handler with
 * the shadow package manager, or first checks the toast shown when none exists. Picker and camera
 * results are fed back through the shadow's receiveResult, and those flows end by checking for a
 * JobsActivity intent that carries the image URI under "file". The rating tests launch several
 * activities in one test and rely on the user's choice outliving each instance.
 */
package net.talriren.editor.ui.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static net.talriren.editor.TestSupport.clearFileProviderCache;
import static net.talriren.editor.TestSupport.tap;
import static net.talriren.editor.TestSupport.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import net.talriren.punjabi.turban.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        clearFileProviderCache();
    }

    /**
     * Builds and resumes a new MainActivity; when the rating prompt is due, it is already showing
     * by the time this returns.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Checks that the next started activity is JobsActivity with the expected URI under the "file"
     * key, the extra that JobsActivityTest opens it with.
     */
    private static void assertOpensJobs(ShadowActivity shadow, Uri uri) {
        Intent jobs = shadow.getNextStartedActivity();
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), JobsActivity.class), jobs.getComponent());
        assertEquals(uri, jobs.getParcelableExtra("file"));
    }

    @Test
    public void chooseImageWithPermissionOpensPickerThenJobs() {
        // With the permission already granted, the tap goes straight to the picker with no
        // permission request.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        tapAndWait(activity.findViewById(R.id.llChooseImage));
        // The picker is a chooser wrapping a GET_CONTENT intent for any image type, started for
        // result with request code 7.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(7, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Intent target = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("image/*", target.getType());
        // A start for result is also recorded in the plain started-activity queue. Draining it
        // here makes the null check after the cancel look only at starts caused by the result.
        shadow.getNextStartedActivity();

        // A cancelled pick starts nothing; only RESULT_OK with a data URI opens JobsActivity with
        // that URI.
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Uri picked = Uri.parse("content://media/external/images/media/12");
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpensJobs(shadow, picked);
    }

    @Test
    public void chooseImageWithoutPermissionAsksAndGrantResumesGallery() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        tapAndWait(activity.findViewById(R.id.llChooseImage));
        // Without the grant, the tap requests the permission with code 7866. Robolectric records
        // that request as an activity started for result with the same code, which is checked and
        // consumed next.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(7866, request.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals("the system's permission prompt", 7866, shadow.getNextStartedActivityForResult().requestCode);
        // The picker has not been started yet; it waits for the permission answer.
        assertNull(shadow.getNextStartedActivityForResult());

        // Delivering a grant for code 7866 resumes the action and starts the picker with code 7.
        activity.onRequestPermissionsResult(7866, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(7, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void permissionDeniedForGoodOffersTheAppSettings() {
        MainActivity activity = start();
        tapAndWait(activity.findViewById(R.id.llChooseImage));
        shadowOf(activity).getNextStartedActivityForResult();

        // A denial opens an alert. Its positive button starts the system app-details settings for
        // this package, addressed by a package: URI built from the package name.
        activity.onRequestPermissionsResult(7866, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed !!", shadowOf(dialog).getTitle().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void takePictureUsesTheProviderUriAcrossRecreation() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the activity can be recreated while the camera is out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        tapAndWait(activity.findViewById(R.id.llTakeImage));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera request uses code 8 and writes to a content URI under the app's provider
        // authority, ending in photo.jpg.
        assertEquals(8, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("net.talriren.punjabi.turban.provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("photo.jpg"));

        // Recreation replaces the first instance. The result reaches the new one, which still
        // opens JobsActivity with the same output URI, so that URI must survive recreation.
        controller.recreate();
        MainActivity recreated = controller.get();
        shadowOf(recreated).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertOpensJobs(shadowOf(recreated), output);
    }

    @Test
    public void shareAppSendsTheStoreLinkOrToasts() {
        MainActivity activity = start();
        // With no app able to handle a plain-text send, the tap only shows a toast.
        tapAndWait(activity.findViewById(R.id.ll_share_app));
        assertEquals("No Application to handle this!!", ShadowToast.getTextOfLatestToast());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Registering a handler for ACTION_SEND of text/plain makes the intent resolvable. The
        // second tap then starts a chooser wrapping a send whose text is the app's store page for
        // this package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, handler());
        tapAndWait(activity.findViewById(R.id.ll_share_app));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=net.talriren.punjabi.turban",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactUsMailsTheReportAddressOrToasts() {
        MainActivity activity = start();
        tapAndWait(activity.findViewById(R.id.ll_contact_us));
        assertEquals("No Application to handle this!!", ShadowToast.getTextOfLatestToast());

        // The address is read from the same string resource the activity uses. It must be a mailto
        // URI for the SENDTO intent to match the registered handler.
        Uri mailto = Uri.parse(app.getString(R.string.reportIssueUrl));
        assertEquals("mailto", mailto.getScheme());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, mailto), handler());
        tapAndWait(activity.findViewById(R.id.ll_contact_us));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(mailto, mail.getData());
    }

    /**
     * A minimal ResolveInfo: an activity package and class name are enough for the shadow package
     * manager to report that the intent resolves.
     */
    private static android.content.pm.ResolveInfo handler() {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.handler";
        info.activityInfo.name = "org.example.handler.Handler";
        return info;
    }

    @Test
    public void ratingPromptOffersLaterNeverAndFeedback() {
        // The prompt shows on every launch until the user either rates or declines for good.
        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        tap(prompt.getButton(DialogInterface.BUTTON_NEUTRAL));

        // later: asked again on the next launch; the feedback reaches the app
        start();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The feedback field is found by type within the dialog's content view.
        EditText feedback = findEditText(prompt.findViewById(android.R.id.content));
        feedback.setText("More stickers please");
        // The positive button submits the typed feedback, confirms it with a toast and counts as
        // rating.
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Your feedback is submitted.", ShadowToast.getTextOfLatestToast());

        // rated: never asked again
        ShadowAlertDialog.reset();
        // reset clears the recorded latest dialog, so null here means this launch showed no prompt
        // at all.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void neverStopsTheRatingPrompt() {
        start();
        // Negative is the never choice: after it, a fresh launch shows no prompt.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Depth-first search in child order that returns the first EditText at or below view, or null
     * when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerStaysHidden() {
        MainActivity activity = start();
        // The banner view is present in the layout but is left GONE after setup.
        View ad = activity.findViewById(R.id.ad_main_activity);
        assertNotNull(ad);
        assertEquals(View.GONE, ad.getVisibility());
    }
}
