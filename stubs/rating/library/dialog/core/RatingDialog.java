// Small replacement for the rating-prompt library, which no registry serves. It counts the app's
// launches and, once the count reaches the attempts value, asks the user to rate the app:
// "Rate" opens the app's store page, sends the feedback text (if any) to the listener and stops
// asking, "Later" starts the count again, "Never" stops asking for good.
package rating.library.dialog.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

public final class RatingDialog {

    public interface FeedbackListener {
        void onFeedback(String feedback);
    }

    static final String PREFS = "rating_dialog";
    static final String LAUNCHES = "launches";
    static final String DONE = "done";

    private final Activity activity;
    private final SharedPreferences prefs;
    private int attempts;
    private boolean cancelable;
    private boolean showLater;
    private boolean showNever;
    private boolean showFeedback;
    private FeedbackListener feedbackListener;

    private RatingDialog(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static RatingDialog with(Activity activity) {
        return new RatingDialog(activity);
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setShowLater(boolean showLater) {
        this.showLater = showLater;
    }

    public void setShowNever(boolean showNever) {
        this.showNever = showNever;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    /**
     * Counts this launch and shows the prompt once the count has reached the attempts value.
     */
    public void showIfNeeded() {
        if (prefs.getBoolean(DONE, false)) {
            return;
        }
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        if (launches >= attempts) {
            show();
        }
    }

    private void show() {
        EditText feedback = new EditText(activity);
        feedback.setHint("Tell us what you think (optional)");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setCancelable(cancelable)
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean(DONE, true).apply();
                    openStorePage();
                    String text = feedback.getText().toString().trim();
                    if (!text.isEmpty() && feedbackListener != null) {
                        feedbackListener.onFeedback(text);
                    }
                });
        if (showFeedback) {
            builder.setView(feedback);
        }
        if (showLater) {
            builder.setNeutralButton("Later", (dialog, which) -> prefs.edit().putInt(LAUNCHES, 0).apply());
        }
        if (showNever) {
            builder.setNegativeButton("Never", (dialog, which) -> prefs.edit().putBoolean(DONE, true).apply());
        }
        builder.show();
    }

    // The store app's page for this app, else the store's web page; nothing when neither resolves.
    private void openStorePage() {
        for (String page : new String[]{"market://details?id=", "https://play.google.com/store/apps/details?id="}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page + activity.getPackageName()));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
    }
}
