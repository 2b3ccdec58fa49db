package net.talriren.editor.models.enums;

/**
 * The tools of the editing hub, one screen each.
 */
public enum Tools {
    CROP, ADJUSTMENT, FILTER, WARP, STICKER, FRAME, TEXT
}
