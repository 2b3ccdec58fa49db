package net.talriren.editor.models;

/**
 * A tint of the sticker colour tool: the colour and its label.
 */
public class StickerColorItem {
    private final int color;
    private final String text;
    private boolean selected;

    public StickerColorItem(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
