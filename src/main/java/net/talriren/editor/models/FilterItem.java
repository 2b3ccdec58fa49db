package net.talriren.editor.models;

/**
 * Selection is fixed at construction because there is no setter.
 */
public class FilterItem {
    private final String name;
    private final int number;
    private boolean selected = false;

    public FilterItem(int number2, String name2) {
        this.number = number2;
        this.name = name2;
    }

    /**
     * The two-argument constructor leaves selected false.
     */
    public FilterItem(int number2, String name2, boolean selected2) {
        this.number = number2;
        this.name = name2;
        this.selected = selected2;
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
