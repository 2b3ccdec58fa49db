/*
 * Holds the slider state shared by the colour filters: an upper bound, a current value, a display
 * name, an icon and an on/off flag. Subclasses read the value and bound in apply to build their
 * ColorMatrix.
 */
package net.talriren.editor.filters;

import net.talriren.punjabi.turban.R;

public abstract class BaseFilter implements MatrixFilter {
    private int maxValue = 100;
    /**
     * These initial values are always replaced, because the only constructor assigns every one of
     * these fields.
     */
    private int value = 50;
    private String name = "Transformation";
    private boolean enabled = false;

    private int iconResId = R.drawable.icon_tick_ok;

    public BaseFilter(int minValue, int maxValue, int value, String name, int iconResId, boolean enabled) {
        this.maxValue = maxValue;
        this.value = value;
        this.name = name;
        this.iconResId = iconResId;
        this.enabled = enabled;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
