/*
 * Static helpers that load a bitmap or UTF-8 text from the app's assets, hide the soft keyboard
 * for a view, write a bitmap as a JPEG file and log a Firebase Analytics event. Asset and file
 * errors are printed rather than thrown. Callers then get a null bitmap, an empty or partial
 * string, or false.
 */
package net.talriren.editor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class MiscUtils {

    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String filePath) {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = assets.open(filePath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String readAssetText(Context context, String filePath) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filePath), StandardCharsets.UTF_8));

            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // readLine strips line endings and none are added back, so lines are joined
                // directly: lines "a" and "b" give "ab".
                sb.append(mLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null only when opening the asset failed, in which case there is nothing
            // to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    public static void hideKeyboard(Context context, View input) {

        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The view supplies the window token, and flags 0 sets no extra conditions on hiding.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public static boolean saveBitmap(Bitmap bmp, String path) {
        File f = new File(path);
        // Any existing file at the path is deleted before the new stream is opened.
        if (f.exists()) {
            f.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // JPEG at quality 90 of 100. JPEG has no alpha channel, so transparency in the bitmap
            // is not kept.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * eventName is both the event name and the content type. ITEM_ID and ITEM_NAME are fixed
     * values, and the content string goes under "content".
     */
    public static void logEvent(Context context, String eventName, String content) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "app_event");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        params.putString("content", content);

        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

}
