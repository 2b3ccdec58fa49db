/*
 * Seek-bar tool for stroke, with max 16 and a starting progress of 0.
 */
package net.talriren.editor.tools.options;

import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.tools.options.base.SeekBarTool;

public class StrokeTool extends SeekBarTool {

    public StrokeTool() {
        super(0, 16, 0, "Stroke", ToolType.STROKE);
    }
}
