/*
 * Holds one font choice for a list: an unchanging path plus a selected flag, which starts false
 * unless the two-argument constructor sets it and can change later.
 */
package net.talriren.editor.models;

/**
 * A font of the text tool, by its asset path.
 */
public class FontItem {
    private final String path;
    private boolean selected;

    public FontItem(String path) {
        this(path, false);
    }

    public FontItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
