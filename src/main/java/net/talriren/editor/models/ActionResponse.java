/*
 * Carrier that pairs a ToolType with an arbitrary value and a ToolExtra tag, passed to
 * ActionCallback.onResponse. No setters exist, so all three values are fixed once constructed.
 */
package net.talriren.editor.models;

import net.talriren.editor.models.enums.ToolExtra;
import net.talriren.editor.models.enums.ToolType;

public class ActionResponse {
    private final ToolType type;
    private final Object value;
    /**
     * Keeps DEFAULT when the two-argument constructor is used; only the three-argument constructor
     * replaces it.
     */
    private ToolExtra extra = ToolExtra.DEFAULT;

    public ActionResponse(ToolType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public ActionResponse(ToolType type, Object value, ToolExtra extra) {
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    public ToolExtra getExtra() {
        return extra;
    }

    public ToolType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
