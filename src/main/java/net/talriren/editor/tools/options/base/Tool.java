/*
 * Root of the tool hierarchy. It pairs the ToolType a tool reports with the MainViewType of the
 * options view that shows it. Both are fixed at construction and cannot be changed.
 */
package net.talriren.editor.tools.options.base;

import net.talriren.editor.models.enums.MainViewType;
import net.talriren.editor.models.enums.ToolType;

public abstract class Tool {

    private final ToolType toolType;
    private final MainViewType viewType;

    public Tool(MainViewType viewType, ToolType toolType) {
        this.viewType = viewType;
        this.toolType = toolType;
    }

    public ToolType getToolType() {
        return toolType;
    }

    public MainViewType getViewType() {
        return viewType;
    }
}
