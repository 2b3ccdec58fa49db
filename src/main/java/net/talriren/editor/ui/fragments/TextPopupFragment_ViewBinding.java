/*
 * Connects the fragment's next and back buttons to saveTextImage and close through debounced click
 * listeners. It keeps both button views so that unbind can remove those listeners. A second unbind
 * throws, because the first one clears target.
 */
package net.talriren.editor.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.punjabi.turban.R;

public class TextPopupFragment_ViewBinding implements Unbinder {
    private TextPopupFragment target;

    public TextPopupFragment_ViewBinding(TextPopupFragment fragment, View source) {
        target = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'saveTextImage'");
        nextButton = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not submit the
        // text twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.saveTextImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'close'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.close();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listeners stops the buttons from calling into the fragment after unbinding.
        nextButton.setOnClickListener(null);
        nextButton = null;
        backButton.setOnClickListener(null);
        backButton = null;

    }

    /**
     * Held only so unbind can detach their listeners.
     */
    private View nextButton;
    private View backButton;
}
