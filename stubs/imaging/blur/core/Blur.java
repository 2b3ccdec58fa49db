// Small replacement for the image-blur library, which no registry serves. It shrinks the bitmap
// by the sampling factor (averaging each block of pixels), box-blurs the small copy with the
// given radius and sets the result into the view, on a worker thread when async.
package imaging.blur.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public final class Blur {

    private Blur() {
    }

    public static Composer with(Context context) {
        return new Composer();
    }

    public static final class Composer {
        private int radius = 25;
        private int sampling = 1;
        private int animateDuration;
        private boolean async;

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer animate(int duration) {
            this.animateDuration = duration;
            return this;
        }

        public Composer async() {
            this.async = true;
            return this;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(this, bitmap);
        }
    }

    public static final class BitmapComposer {
        private final Composer composer;
        private final Bitmap source;

        BitmapComposer(Composer composer, Bitmap source) {
            this.composer = composer;
            this.source = source;
        }

        public void into(ImageView view) {
            if (!composer.async) {
                show(view, blur(source, composer.radius, composer.sampling));
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap blurred = blur(source, composer.radius, composer.sampling);
                main.post(() -> show(view, blurred));
            }).start();
        }

        private void show(ImageView view, Bitmap blurred) {
            view.setImageBitmap(blurred);
            if (composer.animateDuration > 0) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(composer.animateDuration);
            }
        }
    }

    static Bitmap blur(Bitmap source, int radius, int sampling) {
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        int[] full = new int[source.getWidth() * source.getHeight()];
        source.getPixels(full, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        int[] small = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                for (int dy = 0; dy < sampling; dy++) {
                    for (int dx = 0; dx < sampling; dx++) {
                        int sx = Math.min(x * sampling + dx, source.getWidth() - 1);
                        int sy = Math.min(y * sampling + dy, source.getHeight() - 1);
                        add(sum, full[sy * source.getWidth() + sx]);
                    }
                }
                small[y * w + x] = average(sum, sampling * sampling);
            }
        }
        int r = Math.max(1, radius / sampling);
        int[] pass = boxBlur(small, w, h, r, 1, w);
        pass = boxBlur(pass, h, w, r, w, 1);
        return Bitmap.createBitmap(pass, w, h, Bitmap.Config.ARGB_8888);
    }

    // Averages each pixel with its neighbours up to r steps along one axis; step is the index
    // distance of one step along that axis and line the distance between two lines.
    private static int[] boxBlur(int[] in, int length, int lines, int r, int step, int line) {
        int[] out = new int[in.length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                int[] sum = new int[4];
                int count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    add(sum, in[l * line + k * step]);
                    count++;
                }
                out[l * line + i * step] = average(sum, count);
            }
        }
        return out;
    }

    private static void add(int[] sum, int color) {
        sum[0] += (color >>> 24);
        sum[1] += ((color >> 16) & 0xff);
        sum[2] += ((color >> 8) & 0xff);
        sum[3] += (color & 0xff);
    }

    private static int average(int[] sum, int count) {
        return (sum[0] / count) << 24 | (sum[1] / count) << 16 | (sum[2] / count) << 8 | (sum[3] / count);
    }
}
