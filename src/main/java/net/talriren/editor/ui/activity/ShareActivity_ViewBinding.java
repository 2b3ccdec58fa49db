/*
 * Connects ShareActivity to its layout. It looks up the preview as a RoundedImageView and attaches
 * a debouncing click listener to each of the five buttons. It also copies ripple_delay,
 * app_save_file_name and app_name from resources into the activity's fields. unbind clears the
 * preview field, detaches each listener and drops the references; calling it a second time throws
 * IllegalStateException.
 */
package net.talriren.editor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import net.talriren.punjabi.turban.R;

public class ShareActivity_ViewBinding implements Unbinder {
	private ShareActivity target;
	private View crossView;
	private View saveView;
	private View setWallpaperView;
	private View moreView;
	private View backView;

	public ShareActivity_ViewBinding(final ShareActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType also checks the view's class, so a layout view that is not a
		// RoundedImageView fails here rather than at first use.
		target.preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'preview'", RoundedImageView.class);

		view = Utils.findRequiredView(source, R.id.btn_cross, "method 'cross'");
		crossView = view;
		// Debounced: further clicks are ignored until the main thread has come round again, so a
		// double tap triggers one save or share.
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.cross();
			}


		});

		view = Utils.findRequiredView(source, R.id.fab_save_gallery, "method 'save'");
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.save();
			}


		});

		view = Utils.findRequiredView(source, R.id.fab_set_wallpaper, "method 'setWallpaper'");
		setWallpaperView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.setWallpaper();
			}


		});

		view = Utils.findRequiredView(source, R.id.fab_more, "method 'more'");
		moreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.more();
			}


		});

		view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.back();
			}


		});

		Context context = source.getContext();
		Resources resources = context.getResources();
		// The three resource values are read at bind time; ShareActivity.onCreate needs appName
		// and saveName immediately after binding.
		target.delay = resources.getInteger(R.integer.ripple_delay);
		target.saveName = resources.getString(R.string.app_save_file_name);
		target.appName = resources.getString(R.string.app_name);

	}

	@Override
	public void unbind() {
		// A local copy keeps the activity reachable so its preview field can still be cleared
		// after this.target is set to null.
		ShareActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Only the preview field is cleared on the activity; the resource values stay as they are.
		target.preview = null;

		// Each listener is detached before the reference is dropped, so a late click cannot reach
		// the released activity.
		this.crossView.setOnClickListener(null);
		this.crossView = null;

		this.saveView.setOnClickListener(null);
		this.saveView = null;

		this.setWallpaperView.setOnClickListener(null);
		this.setWallpaperView = null;

		this.moreView.setOnClickListener(null);
		this.moreView = null;

		this.backView.setOnClickListener(null);
		this.backView = null;


	}
}
