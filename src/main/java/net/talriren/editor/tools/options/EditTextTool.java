/*
 * Tool for text editing that uses the non-selectable options view.
 */
package net.talriren.editor.tools.options;

import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.tools.options.base.NonSelectableTool;

public class EditTextTool extends NonSelectableTool {

    public EditTextTool() {
        super(ToolType.EDIT_TEXT);
    }
}
