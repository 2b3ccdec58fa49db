/*
 * Base class for tools driven by a slider. It holds the maximum, the current progress and a label.
 * Subclasses fix these through their super call, and setProgress can change the progress later.
 */
package net.talriren.editor.tools.options.base;

import net.talriren.editor.models.enums.MainViewType;
import net.talriren.editor.models.enums.ToolType;

public abstract class SeekBarTool extends Tool {

    /**
     * The constructor overwrites all three initial values.
     */
    private int max = 100;
    private int progress = 0;
    private String name = "Transformation";

    // min is accepted but not stored
    public SeekBarTool(int min, int max, int progress, String name, ToolType toolType) {
        super(MainViewType.SEEKBAR, toolType);
        this.max = max;
        this.progress = progress;
        this.name = name;
    }

    /**
     * The value is not checked against max or min.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public String getName() {
        return name;
    }
}
