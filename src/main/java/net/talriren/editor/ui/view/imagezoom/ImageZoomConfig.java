package net.talriren.editor.ui.view.imagezoom;

/**
 * Settings of the zoomable image views.
 */
public interface ImageZoomConfig {

    /**
     * How the image is placed in the view before any zoom: NONE at its own size in the top-left
     * corner, FIT_TO_SCREEN scaled to fit the view and centred.
     */
    enum DisplayType {
        NONE, FIT_TO_SCREEN
    }
}
