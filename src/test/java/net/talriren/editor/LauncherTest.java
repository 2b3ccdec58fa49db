/*
 * Looks up the app's launcher activity through the package manager with the MAIN and LAUNCHER
 * intent a home screen sends, runs it to resumed under Robolectric, and turns its visible view
 * tree into indented text. The four home-screen choices must then appear in that text as quoted
 * TextView texts.
 */
package net.talriren.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, created under Robolectric,
 * and prints the screen it shows (README's start command runs this alone).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheHomeScreen() throws Exception {
        // setPackage keeps other packages' launchers out of the query.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one entry is required, so the activity taken next is not one pick among several.
        assertEquals(1, launchers.size());
        // activityInfo.name is the class's full name; asSubclass throws if that class is no
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        StringBuilder screen = new StringBuilder();
        print(activity.findViewById(android.R.id.content), "", screen);
        System.out.println(launcher.getSimpleName() + "\n" + screen);

        // The quotes match print's format, so a choice must be a whole text, not part of a longer
        // one.
        for (String choice : new String[]{"Choose image", "Take picture", "Share app", "Contact us"}) {
            assertTrue(choice, screen.toString().contains("\"" + choice + "\""));
        }
    }

    private static void print(View view, String indent, StringBuilder out) {
        // A hidden or gone view drops out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Prints the id's bare entry name, e.g. #btn_save.
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Two more spaces per level show the nesting.
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
