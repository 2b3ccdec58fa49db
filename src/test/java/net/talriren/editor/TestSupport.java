package net.talriren.editor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: images they make, taps, and running the main looper.
 */
public final class TestSupport {
    /** R.integer.ripple_delay: the screens act this long after a tap. */
    public static final long RIPPLE_MS = 200;

    private TestSupport() {
    }

    /**
     * A w x h image of four coloured quarters (red, green, blue, white).
     */
    public static Bitmap quarters(int w, int h) {
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean right = x >= w / 2;
                boolean bottom = y >= h / 2;
                pixels[y * w + x] = bottom ? (right ? 0xFFFFFFFF : 0xFF0000FF) : (right ? 0xFF00FF00 : 0xFFFF0000);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Taps the view and runs what the tap posts at once (ButterKnife's debounce reset).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view and lets the ripple delay pass.
     */
    public static void tapAndWait(View view) {
        tap(view);
        advance(RIPPLE_MS);
    }

    /**
     * Taps the row at the position of a list, scrolling it into view first, and lets the ripple
     * delay pass.
     */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(50);
        tapAndWait(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Writes the bitmap as a PNG file in the app's cache folder.
     */
    public static File writePng(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Drags the seek bar to the value and lets go, as a user does.
     */
    public static void slide(SeekBar seekBar, int value) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(value);
        listener.onProgressChanged(seekBar, value, true);
        listener.onStopTrackingTouch(seekBar);
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which would still hold the
     * folders of an earlier test's app; every test that makes a provider URI clears it first.
     */
    public static void clearFileProviderCache() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds (work done on Rx's io threads and delivered
     * on the main thread), failing after ten seconds.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
