package net.talriren.editor.base.activity;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that show the image over the whole screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Hides the status bar, so the screen uses the whole display.
     */
    protected void initScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
