package net.talriren.editor.models.enums;

/**
 * Extra information on an ActionResponse; SEEKBAR_STOP marks the value sent when a slider is released.
 */
public enum ToolExtra {
    DEFAULT, SEEKBAR_STOP
}
