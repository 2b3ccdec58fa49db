/*
 * Shows a horizontal list of filters and a seekbar that edits the value of whichever filter was
 * last tapped. createFragment stores the list and the callback, and preselects the last enabled
 * filter. onCreateView inflates the shared sub-tool layout with the seekbar panel shown and the
 * action list hidden. onViewCreated wires the adapter so that a tap calls showOption, which loads
 * that filter's name, maximum and value into the seekbar. Dragging writes each user-made progress
 * into the selected filter, and releasing the thumb hands the whole list to the callback.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.talriren.editor.filters.BaseFilter;
import net.talriren.editor.listeners.TypedCallback;
import net.talriren.editor.ui.activity.adapters.SubToolAdapter2;
import net.talriren.punjabi.turban.R;

public class AdjustmentSubToolFragment
        extends Fragment
        implements SeekBar.OnSeekBarChangeListener {
    /**
     * The filter the seekbar edits. createFragment sets it to the last enabled filter, or leaves
     * it null if none is enabled, and showOption replaces it on each tap.
     */
    private BaseFilter selectedOption;

    @BindView(R.id.tools_recycler_view)
    RecyclerView subToolRecycler;
    @BindView(R.id.action_recycler_view)
    RecyclerView optionsRecycler;
    @BindView(R.id.action_seekbar)
    SeekBar actionSeekBar;
    @BindView(R.id.seekbar_container)
    RelativeLayout seekbarContainer;
    @BindView(R.id.sub_tool_seekbar_title)
    TextView seekbarTitle;
    @BindView(R.id.sub_tool_seekbar_progress)
    TextView seekbarProgress;

    SubToolAdapter2 adapter;
    TypedCallback<List<BaseFilter>> listener;
    List<BaseFilter> items;

    public static AdjustmentSubToolFragment createFragment(List<BaseFilter> items, TypedCallback<List<BaseFilter>> listener) {
        AdjustmentSubToolFragment fragment = new AdjustmentSubToolFragment();

        // Later enabled filters overwrite earlier ones, so with A (enabled), B, C (enabled) the
        // selection ends as C.
        for (BaseFilter baseFilter : items) {
            if (baseFilter.isEnabled()) {
                fragment.setSelectedOption(baseFilter);
            }
        }
        fragment.items = items;
        fragment.listener = listener;
        return fragment;
    }

    private void showOption(BaseFilter option) {
        selectedOption = option;
        seekbarTitle.setText(option.getName());
        // Setting the maximum to 0 first clamps any progress left from the previous filter to 0,
        // so the progress set below is applied fresh against the new range.
        actionSeekBar.setMax(0);
        actionSeekBar.setMax(option.getMaxValue());
        actionSeekBar.setProgress(option.getValue());
        // The label is also set directly, because onProgressChanged does not fire when the new
        // value equals the current progress, for example 0 after the clamp above.
        seekbarProgress.setText(option.getValue() + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtool, null);
        ButterKnife.bind(this, view);
        // The shared layout holds both a seekbar panel and an action list, and this screen uses
        // only the seekbar.
        seekbarContainer.setVisibility(View.VISIBLE);
        optionsRecycler.setVisibility(View.GONE);
        return view;
    }

    public void setSelectedOption(BaseFilter selectedOption) {
        this.selectedOption = selectedOption;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekbarProgress.setText(progress + "");
        // Only drags by the user are written into the filter. Programmatic changes from showOption
        // just refresh the label, so loading a filter never rewrites its value.
        if (fromUser) {
            selectedOption.setValue(progress);

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The full list is sent once per release, not just the selected filter, so the callback
        // sees every filter's current value.
        listener.accept(items);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new SubToolAdapter2();
        adapter.setItems(items);
        adapter.setListener((filter) -> showOption(filter));
        subToolRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        subToolRecycler.setAdapter(adapter);

        // Registered after the adapter is set up, once all bound views exist.
        actionSeekBar.setOnSeekBarChangeListener(this);
    }
}
