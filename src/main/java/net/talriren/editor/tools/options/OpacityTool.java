/*
 * Seek-bar tool for opacity across 0 to 255, starting at 255.
 */
package net.talriren.editor.tools.options;

import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.tools.options.base.SeekBarTool;

public class OpacityTool extends SeekBarTool {

    public OpacityTool() {
        super(0, 255, 255, "Opacity", ToolType.OPACITY);
    }
}
