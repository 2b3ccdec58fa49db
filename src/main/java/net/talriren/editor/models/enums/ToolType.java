package net.talriren.editor.models.enums;

/**
 * What a tool option changes; ActionResponse carries it.
 */
public enum ToolType {
    BRUSH, OPACITY, COLOR, FONT, STROKE, EDIT_TEXT
}
