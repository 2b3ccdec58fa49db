/*
 * Fills the fragment's view fields by id from the inflated layout. It also reads the
 * random_seekbar_num integer resource through the source view's context into seekbarNumber. unbind
 * nulls the view fields and refuses a second call. seekbarNumber is a primitive, so unbind leaves
 * it as it was.
 */
package net.talriren.editor.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.talriren.punjabi.turban.R;

public class ToolFragment_ViewBinding implements Unbinder {
    private ToolFragment target;

    public ToolFragment_ViewBinding(ToolFragment fragment, View source) {
        target = fragment;

        // Resources are resolved through the inflated view's context.
        Context context = source.getContext();
        fragment.toolRecycler = Utils.findRequiredViewAsType(source,
                R.id.tools_recycler_view, "field 'toolRecycler'",
                RecyclerView.class);
        fragment.actionRecycler = Utils.findRequiredViewAsType(source,
                R.id.action_recycler_view, "field 'actionRecycler'",
                RecyclerView.class);
        fragment.optionsSeekBar = Utils.findRequiredViewAsType(source,
                R.id.action_seekbar, "field 'optionsSeekBar'", SeekBar.class);
        fragment.seekbarContainer = Utils.findRequiredViewAsType(source,
                R.id.seekbar_container, "field 'seekbarContainer'",
                RelativeLayout.class);
        fragment.seekbarTitle = Utils.findRequiredViewAsType(source,
                R.id.sub_tool_seekbar_title, "field 'seekbarTitle'",
                TextView.class);
        fragment.seekbarProgress = Utils.findRequiredViewAsType(source,
                R.id.sub_tool_seekbar_progress, "field 'seekbarProgress'",
                TextView.class);
        fragment.seekbarNumber = context.getResources().getInteger(
                R.integer.random_seekbar_num);

    }

    @Override
    public void unbind() {
        ToolFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, so any later unbind fails the null check and throws.
        target = null;
        fragment.toolRecycler = null;
        fragment.actionRecycler = null;
        fragment.optionsSeekBar = null;
        fragment.seekbarContainer = null;
        fragment.seekbarTitle = null;
        fragment.seekbarProgress = null;
    }
}
