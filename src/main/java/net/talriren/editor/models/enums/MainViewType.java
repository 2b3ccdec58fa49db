package net.talriren.editor.models.enums;

/**
 * Which option control a tool shows.
 */
public enum MainViewType {
    SEEKBAR, RECYCLER, NON_SELECTABLE
}
