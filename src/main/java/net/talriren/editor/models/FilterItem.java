/*
 * Immutable description of one filter choice: a number, a display name and an initial selection
 * flag. The flag stays false unless the three-argument constructor is used.
 */
package net.talriren.editor.models;

public class FilterItem {
    private final String name;
    private final int number;
    private boolean selected = false;

    public FilterItem(int number, String name) {
        this.number = number;
        this.name = name;
    }

    public FilterItem(int number, String name, boolean selected) {
        this.number = number;
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return this.name;
    }

    public int getNumber() {
        return this.number;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
