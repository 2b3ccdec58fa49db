/*
 * Seek-bar tool for the brush, with max 150 and a starting progress of 100.
 */
package net.talriren.editor.tools.options;

import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.tools.options.base.SeekBarTool;

public class BrushTool extends SeekBarTool {

    public BrushTool() {
        super(70, 150, 100, "Brush", ToolType.BRUSH);
    }
}
