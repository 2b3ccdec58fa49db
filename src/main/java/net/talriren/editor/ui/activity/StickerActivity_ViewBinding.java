/*
 * Connects StickerActivity to its layout. It fills the zoomable image view and the sticker panel
 * fields, attaches debouncing listeners to the back and save buttons, and copies ripple_delay into
 * target.delay. unbind clears both view fields and both listeners; it may run only once, and a
 * second call throws IllegalStateException.
 */
package net.talriren.editor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.editor.ui.view.StickerView;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.punjabi.turban.R;

public class StickerActivity_ViewBinding implements Unbinder {
	private StickerActivity target;
	private View backView;
	private View saveView;

	public StickerActivity_ViewBinding(final StickerActivity target, View source) {
		this.target = target;

		View view;
		// Typed lookups throw when the id is missing or when the view is not an ImageViewTouch or
		// a StickerView, so a layout mismatch fails at bind time.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'imageView'", ImageViewTouch.class);
		target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'stickerView'", StickerView.class);

		view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.back();
			}


		});

		view = Utils.findRequiredView(source, R.id.save_btn, "method 'save'");
		saveView = view;
		// Debouncing means a quick double tap on save queues the delayed apply once, not twice.
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.save();
			}


		});

		Context context = source.getContext();
		Resources resources = context.getResources();
		// Read at bind time, so both buttons have their delay before the first click.
		target.delay = resources.getInteger(R.integer.ripple_delay);

	}

	@Override
	public void unbind() {
		// A local copy keeps the activity reachable so its view fields can still be cleared after
		// this.target is set to null.
		StickerActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.imageView = null;
		target.stickerView = null;

		// The listener is detached before the reference is dropped, so no click can reach the
		// released activity.
		this.backView.setOnClickListener(null);
		this.backView = null;

		this.saveView.setOnClickListener(null);
		this.saveView = null;


	}
}
