package net.talriren.editor.models;

/**
 * A colour swatch of the text colour tool, as a packed ARGB int.
 */
public class ColorItem {
    private final int color;
    private boolean selected;

    public ColorItem(int color) {
        this(color, false);
    }

    public ColorItem(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
