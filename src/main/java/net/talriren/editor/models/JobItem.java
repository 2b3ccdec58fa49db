package net.talriren.editor.models;

import net.talriren.editor.models.enums.Tools;

/**
 * One entry of the editing hub's tool list: the tool, its icon resource and its label.
 */
public class JobItem {
    private final Tools type;
    private final int id;
    private final String name;

    public JobItem(Tools type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public Tools getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
