/*
 * Binds a JobsActivity to its layout: the main image and the tool list are found by id, the save
 * button calls the activity's share method and the back button calls back, and ripple_delay is
 * read into delay. unbind clears all of this and rejects a second call.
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

public class JobsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a repeated unbind throws.
     */
    private JobsActivity target;

    private View viewSave;
    private View viewBack;

    public JobsActivity_ViewBinding(final JobsActivity target, View source) {
        this.target = target;

        target.mainImage = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mainImage'", ImageViewTouch.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_tools_recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        // The button with the save id is routed to share; the activity has no save method.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'share'");
        viewSave = view;
        // A debouncing listener, which can ignore a tap that closely follows another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        Context context = source.getContext();
        target.delay = context.getResources().getInteger(R.integer.ripple_delay);
    }

    @Override
    public void unbind() {
        JobsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainImage = null;
        target.recyclerView = null;
        
        // The listeners are removed first, so the buttons no longer reference the activity.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
