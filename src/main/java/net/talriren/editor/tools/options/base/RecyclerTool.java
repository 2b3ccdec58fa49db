/*
 * Base class for tools shown as a RecyclerView. The view type is fixed to RECYCLER, and subclasses
 * install their list adapter through the protected setAdapter, from their constructors.
 */
package net.talriren.editor.tools.options.base;

import androidx.recyclerview.widget.RecyclerView;

import net.talriren.editor.models.enums.MainViewType;
import net.talriren.editor.models.enums.ToolType;

public abstract class RecyclerTool extends Tool {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public RecyclerTool(ToolType toolType) {
        super(MainViewType.RECYCLER, toolType);
    }

    protected void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns null until a subclass calls setAdapter.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }
}
