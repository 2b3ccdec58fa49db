/*
 * Shows a horizontal row of tools and, below it, either a seekbar or an action list depending on
 * which tool was tapped. Every change is reported to an ActionCallback as an ActionResponse.
 * Tapping a tool calls handleAction: a seekbar tool is loaded into the seekbar and becomes the
 * selected option, a recycler tool shows its own adapter in the action list and forwards picked
 * values, and a non-selectable tool reports at once with no value. User drags on the seekbar
 * update the selected tool and report each change, then report once more tagged SEEKBAR_STOP on
 * release. Views are bound in onCreateView before onViewCreated attaches adapters and listeners.
 */
package net.talriren.editor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.talriren.editor.listeners.ActionCallback;
import net.talriren.editor.listeners.ValueCallback;
import net.talriren.editor.models.ActionResponse;
import net.talriren.editor.models.enums.ToolExtra;
import net.talriren.editor.tools.options.base.NonSelectableTool;
import net.talriren.editor.tools.options.base.RecyclerTool;
import net.talriren.editor.tools.options.base.SeekBarTool;
import net.talriren.editor.tools.options.base.Tool;
import net.talriren.editor.tools.ToolItem;
import net.talriren.editor.ui.activity.adapters.SubToolAdapter;
import net.talriren.punjabi.turban.R;

public class ToolFragment
        extends Fragment
        implements SeekBar.OnSeekBarChangeListener {
    /**
     * Null until a seekbar tool is tapped, and the seekbar callbacks skip reporting while it is
     * null. Choosing a recycler tool does not clear it.
     */
    SeekBarTool selectedOption = null;

    @BindView(R.id.tools_recycler_view)
    RecyclerView toolRecycler;
    @BindView(R.id.action_recycler_view)
    RecyclerView actionRecycler;
    @BindView(R.id.action_seekbar)
    SeekBar optionsSeekBar;
    @BindView(R.id.seekbar_container)
    RelativeLayout seekbarContainer;
    @BindView(R.id.sub_tool_seekbar_title)
    TextView seekbarTitle;
    @BindView(R.id.sub_tool_seekbar_progress)
    TextView seekbarProgress;
    @BindInt(R.integer.random_seekbar_num)
    int seekbarNumber;

    SubToolAdapter adapter;
    ActionCallback listener;
    List<ToolItem> items;

    public static ToolFragment createFragment(List<ToolItem> items, ActionCallback listener) {
        ToolFragment fragment = new ToolFragment();
        fragment.items = items;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Tags a value picked in a recycler tool's list with that tool's type before reporting it.
     */
    private void forwardAction(RecyclerTool tool, Object progress) {
        listener.onResponse(new ActionResponse(tool.getToolType(), progress));
    }


    private void handleAction(Tool tool) {
        // There is no default branch, so a view type outside these three does nothing.
        switch (tool.getViewType()) {
            case SEEKBAR: {
                SeekBarTool seekBarTool = (SeekBarTool) tool;
                selectedOption = seekBarTool;
                seekbarTitle.setText(seekBarTool.getName());
                // Dropping the maximum to 0 clamps the previous tool's progress to 0 before this
                // tool's range and progress are applied.
                optionsSeekBar.setMax(0);
                optionsSeekBar.setMax(seekBarTool.getMax());
                optionsSeekBar.setProgress(seekBarTool.getProgress());
                showSeekbar();
                break;
            }
            case RECYCLER: {
                RecyclerTool recyclerTool = (RecyclerTool) tool;
                showRecycler();
                // The adapter is cast to ValueCallback, so every recycler tool's adapter must
                // implement it or this throws ClassCastException.
                ValueCallback listener = (ValueCallback) recyclerTool.getAdapter();
                // values picked in the action list are forwarded as this tool's response
                listener.accept((progress) -> forwardAction(recyclerTool, progress));
                actionRecycler.setAdapter(recyclerTool.getAdapter());
                break;
            }
            case NON_SELECTABLE:
                NonSelectableTool nonSelectableTool = (NonSelectableTool) tool;
                // These tools carry no value, so the response is sent with null.
                listener.onResponse(new ActionResponse(nonSelectableTool.getToolType(), null));
                break;
        }

    }

    private void showSeekbar() {
        seekbarContainer.setVisibility(View.VISIBLE);
        actionRecycler.setVisibility(View.GONE);
    }

    private void showRecycler() {
        seekbarContainer.setVisibility(View.GONE);
        actionRecycler.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtool, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekbarProgress.setText(progress + "");
        if (fromUser) {
            // Until a seekbar tool has been tapped, drags only update the label.
            if (selectedOption != null) {
                selectedOption.setProgress(progress);
                // Sent on each user change, so the listener gets a stream of values during a drag,
                // followed by a single SEEKBAR_STOP response on release.
                listener.onResponse(new ActionResponse(selectedOption.getToolType(), progress));
            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (selectedOption != null) {
            // Reads the seekbar's current progress, so the stop response carries the same value as
            // the last change reported.
            listener.onResponse(new ActionResponse(selectedOption.getToolType(), seekBar.getProgress(), ToolExtra.SEEKBAR_STOP));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SubToolAdapter();
        adapter.setSubTools(items);
        adapter.setListener((tool) -> handleAction(tool));
        toolRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        toolRecycler.setAdapter(adapter);

        optionsSeekBar.setOnSeekBarChangeListener(this);
        // The action list gets its layout manager once here, and each recycler tool swaps only the
        // adapter.
        actionRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
    }
}
