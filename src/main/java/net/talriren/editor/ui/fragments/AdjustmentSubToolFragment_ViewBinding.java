/*
 * Binds the fragment's view fields to views found under the inflated layout root and clears them
 * again. The constructor looks up each id and casts the view to the field's type.
 * Utils.findRequiredViewAsType throws when a view is missing or of another type. unbind nulls
 * every field and refuses a second call, so the fragment must not touch these views after
 * unbinding.
 */
package net.talriren.editor.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.talriren.punjabi.turban.R;

public class AdjustmentSubToolFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which fragment to clear. A null value marks this binding as already
     * spent.
     */
    private AdjustmentSubToolFragment target;

    public AdjustmentSubToolFragment_ViewBinding(AdjustmentSubToolFragment fragment, View source) {
        target = fragment;

        // The quoted field name is used in the error message raised if the id is absent from the
        // layout.
        fragment.subToolRecycler = Utils.findRequiredViewAsType(source,
                R.id.tools_recycler_view, "field 'subToolRecycler'",
                RecyclerView.class);
        fragment.optionsRecycler = Utils.findRequiredViewAsType(source,
                R.id.action_recycler_view, "field 'optionsRecycler'",
                RecyclerView.class);
        fragment.actionSeekBar = Utils.findRequiredViewAsType(source,
                R.id.action_seekbar, "field 'actionSeekBar'", SeekBar.class);
        fragment.seekbarContainer = Utils.findRequiredViewAsType(source,
                R.id.seekbar_container, "field 'seekbarContainer'",
                RelativeLayout.class);
        fragment.seekbarTitle = Utils.findRequiredViewAsType(source,
                R.id.sub_tool_seekbar_title, "field 'seekbarTitle'", TextView.class
        );
        fragment.seekbarProgress = Utils.findRequiredViewAsType(source,
                R.id.sub_tool_seekbar_progress, "field 'seekbarProgress'",
                TextView.class);

    }

    @Override
    public void unbind() {
        AdjustmentSubToolFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so a repeated unbind hits the check above and
        // throws instead of running again.
        target = null;
        fragment.subToolRecycler = null;
        fragment.optionsRecycler = null;
        fragment.actionSeekBar = null;
        fragment.seekbarContainer = null;
        fragment.seekbarTitle = null;
        fragment.seekbarProgress = null;
    }
}
