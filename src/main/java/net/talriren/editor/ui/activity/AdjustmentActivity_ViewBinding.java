/*
 * Wires AdjustmentActivity's annotated members to its layout. It finds the image view, attaches
 * debounced click listeners that call save() and back(), and reads the ripple_delay integer.
 * unbind() reverses this and works once; a second call throws IllegalStateException.
 */
package net.talriren.editor.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.punjabi.turban.R;

public class AdjustmentActivity_ViewBinding implements Unbinder {
    private AdjustmentActivity target;

    private View viewSave;
    private View viewBack;

    public AdjustmentActivity_ViewBinding(final AdjustmentActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired methods throw if the id is missing from the layout, naming the field or
        // method in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'imageView'", ImageViewTouch.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        // Read from resources at bind time, so delay stays 0 until binding runs.
        target.delay = source.getContext().getResources().getInteger(R.integer.ripple_delay);
    }

    @Override
    public void unbind() {
        AdjustmentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind hits the null check and fails.
        this.target = null;

        target.imageView = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
