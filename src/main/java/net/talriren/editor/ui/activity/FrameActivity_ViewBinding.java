/*
 * Connects a FrameActivity to its layout: the image view and the frame list are looked up by id
 * into the activity's fields, back and save are wired to the activity's methods, and ripple_delay
 * is read into delay. unbind undoes the wiring once and throws on a second call.
 */
package net.talriren.editor.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.punjabi.turban.R;

public class FrameActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which lets a repeated call be detected.
     */
    private FrameActivity target;

    private View viewBack;
    private View viewSave;

    public FrameActivity_ViewBinding(final FrameActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is absent or the view has the wrong type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'imageView'", ImageViewTouch.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        viewBack = view;
        // Debounced, so a click arriving right after another may be ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });

        Context context = source.getContext();
        target.delay = context.getResources().getInteger(R.integer.ripple_delay);
    }

    @Override
    public void unbind() {
        FrameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.recyclerView = null;
        
        // Detaching the listeners before dropping the views releases their hold on the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
