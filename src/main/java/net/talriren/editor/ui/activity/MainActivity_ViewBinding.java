/*
 * Connects MainActivity to its layout. Each of the four click targets is looked up in the source
 * view and given a debouncing listener that calls the matching activity method. The ripple_delay
 * integer is copied into target.rippleDelay. The view references are kept only so that unbind can
 * detach their listeners. unbind may run once; a second call throws IllegalStateException because
 * target has already been cleared.
 */
package net.talriren.editor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.punjabi.turban.R;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared to null by unbind; a null value marks the binding as already undone.
	 */
	private MainActivity target;
	private View chooseImageView;
	private View takeImageView;
	private View contactUsView;
	private View shareAppView;

	/**
	 * findRequiredView throws when an id is missing from the layout, and the description string
	 * names the method in that error.
	 */
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.llChooseImage, "method 'onSelectAlbumClick'");
		chooseImageView = view;
		// A debouncing listener ignores further clicks until the main thread has come round again
		// after the first, so a quick double tap triggers the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				// The only handler here that receives the clicked view, matching
				// onSelectAlbumClick's parameter.
				target.onSelectAlbumClick(clickedView);
			}


		});

		view = Utils.findRequiredView(source, R.id.llTakeImage, "method 'takePicture'");
		takeImageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.takePicture();
			}


		});

		view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'contactUs'");
		contactUsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.contactUs();
			}


		});

		view = Utils.findRequiredView(source, R.id.ll_share_app, "method 'shareApp'");
		shareAppView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View clickedView) {
				target.shareApp();
			}


		});

		Context context = source.getContext();
		Resources resources = context.getResources();
		// Read from resources at bind time, so the delay is set before any click can arrive.
		target.rippleDelay = resources.getInteger(R.integer.ripple_delay);

	}

	@Override
	public void unbind() {
		// Guards against a second unbind.
		if (this.target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Detaching the listener first means a click arriving after unbind cannot reach a released
		// activity through this view.
		this.chooseImageView.setOnClickListener(null);
		this.chooseImageView = null;

		this.takeImageView.setOnClickListener(null);
		this.takeImageView = null;

		this.contactUsView.setOnClickListener(null);
		this.contactUsView = null;

		this.shareAppView.setOnClickListener(null);
		this.shareAppView = null;


	}
}
