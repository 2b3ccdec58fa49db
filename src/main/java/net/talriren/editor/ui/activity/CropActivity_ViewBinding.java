/*
 * Connects a CropActivity to its inflated layout: the constructor looks up the main image, the
 * crop overlay and the list by id and stores them in the activity's fields. It also wires the
 * rotate, save and back buttons to the matching activity methods and reads the ripple_delay
 * integer into the activity's delay. unbind reverses all of this and can run only once.
 */
package net.talriren.editor.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.editor.ui.view.CropImageView;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.punjabi.turban.R;

public class CropActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private CropActivity target;

    /**
     * The button views are kept so that unbind can detach their listeners later.
     */
    private View viewRotate;
    private View viewSave;
    private View viewBack;

    public CropActivity_ViewBinding(final CropActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view has another type, and
        // the quoted text names the field in that error.
        target.mainImageView = Utils.findRequiredViewAsType(source, R.id.mainImage, "field 'mainImageView'", ImageViewTouch.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropImageView'", CropImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.crop_recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_rotate, "method 'rotate'");
        viewRotate = view;
        // ButterKnife's debouncing listener can drop a second click that comes right after the
        // first, so a fast double tap does not call rotate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rotate();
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
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        Context context = source.getContext();
        // This is a resource value rather than a view, so it is read through the source view's
        // context.
        target.delay = context.getResources().getInteger(R.integer.ripple_delay);
    }

    @Override
    public void unbind() {
        CropActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainImageView = null;
        target.cropImageView = null;
        target.recyclerView = null;

        // Listeners are cleared before the references are dropped, so the buttons stop pointing at
        // the activity.
        viewRotate.setOnClickListener(null);
        viewRotate = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
