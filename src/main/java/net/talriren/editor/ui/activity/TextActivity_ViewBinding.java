/*
 * Connects TextActivity to its layout. The constructor finds the image view, text panel and popup
 * container by id, attaches debounced click listeners that call back() and save(), and copies the
 * ripple_delay integer into the activity's delay field. unbind reverses this by nulling the view
 * fields and detaching both listeners, while the delay field keeps its value.
 */
package net.talriren.editor.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.editor.ui.view.TextStickerView;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.punjabi.turban.R;

public class TextActivity_ViewBinding implements Unbinder {
    private TextActivity target;

    private View backView;

    private View saveView;

    public TextActivity_ViewBinding(final TextActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist in source and checks that the view has the given
        // class, throwing otherwise.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'imageView'", ImageViewTouch.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_panel, "field 'textView'", TextStickerView.class);
        target.popupLayout = Utils.findRequiredViewAsType(source, R.id.text_input_popup, "field 'popupLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        target.delay = source.getContext().getResources().getInteger(R.integer.ripple_delay);
    }

    @Override
    public void unbind() {
        TextActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
        target.popupLayout = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
