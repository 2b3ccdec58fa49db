/*
 * Mutable model for one crop aspect-ratio option: label text, ratio, drawable id, selection flag
 * and position index. CropActivity passes the ratio of a tapped item to
 * CropImageView.updateCropRect.
 */
package net.talriren.editor.models;

public class RatioItem {

    /**
     * A boxed Float, so it can hold null, and that null would reach updateCropRect unchanged.
     */
    private Float ratio;
    private String text;
    private boolean selected;
    private int imageId;

    public RatioItem(String text, Float ratio, int imageId) {
        this.text = text;
        this.ratio = ratio;
        this.imageId = imageId;
    }

    /**
     * The constructor does not set this, so it stays 0 until setIndex is called.
     */
    private int index;

    public int getImageId() {
        return imageId;
    }

    public int getIndex() {
        return index;
    }

    public Float getRatio() {
        return ratio;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }
}
