/*
 * Connects StickerSelectActivity's fields and back button to its layout. The constructor looks
 * each view up by id in source, casts it and stores it in the activity. unbind clears those
 * references and the click listener, so the views stop holding the activity.
 */
package net.talriren.editor.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.talriren.punjabi.turban.R;

public class StickerSelectActivity_ViewBinding implements Unbinder {
    private StickerSelectActivity target;

    private View backView;

    public StickerSelectActivity_ViewBinding(final StickerSelectActivity target, View source) {
        this.target = target;

        View view;
        target.bottomRecycler = Utils.findRequiredViewAsType(source, R.id.sticker_bottom_recycler, "field 'bottomRecycler'", RecyclerView.class);
        target.stickerRecycler = Utils.findRequiredViewAsType(source, R.id.sticker_item_recycler, "field 'stickerRecycler'", RecyclerView.class);
        target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_sticker_header, "field 'headerText'", TextView.class);
        // A required lookup throws if the id is absent from source, so the layout must contain
        // every id used here.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
        backView = view;
        // Clicks are debounced, so repeat taps that arrive before the listener re-enables itself
        // do not call back() again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Reads the same ripple_delay integer that the activity declares with @BindInt.
        target.delay = source.getContext().getResources().getInteger(R.integer.ripple_delay);
    }

    @Override
    public void unbind() {
        StickerSelectActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomRecycler = null;
        target.stickerRecycler = null;
        target.headerText = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
