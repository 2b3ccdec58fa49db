/*
 * Base class for tools whose options view is NON_SELECTABLE. Subclasses supply only their
 * ToolType.
 */
package net.talriren.editor.tools.options.base;

import net.talriren.editor.models.enums.MainViewType;
import net.talriren.editor.models.enums.ToolType;

public abstract class NonSelectableTool extends Tool {

    public NonSelectableTool(ToolType toolType) {
        super(MainViewType.NON_SELECTABLE, toolType);
    }
}
