/*
 * Wraps a Bitmap as a Drawable whose intrinsic and minimum sizes are the bitmap's pixel size. It
 * draws the bitmap unscaled at the canvas origin through one Paint, and alpha and color filter
 * changes are stored on that Paint, so they apply to every later draw.
 */
package net.talriren.editor.ui.view.imagezoom.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapDrawable extends Drawable {
	protected Bitmap bitmap;
	protected Paint paint;

	public BitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		paint = new Paint();
		// Dithering and bitmap filtering smooth the pixels when the canvas is scaled or
		// transformed while drawing.
		paint.setDither(true);
		paint.setFilterBitmap(true);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getMinimumHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getMinimumWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getOpacity() {
		// Reported as translucent whatever the bitmap holds, so callers never treat the area as
		// fully opaque.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
