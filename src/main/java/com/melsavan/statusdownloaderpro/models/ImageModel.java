package com.melsavan.statusdownloaderpro.models;

/**
 * One image file in a grid: where it is, whether it is checked in selection mode and whether a
 * copy of it is already saved.
 */
public class ImageModel {
    /**
     * The bare file name. Saved copies are matched to statuses by this name.
     */
    private String imgName;
    /**
     * The full path that the slider opens, copies, shares and deletes.
     */
    private String imagePath;
    /**
     * Only meaningful in selection mode, where it decides which files a bulk action touches.
     */
    private boolean checked;
    private long timeStamp;
    private long size;
    /**
     * True when a same-named copy exists among the saved images; the grid then shows its saved
     * mark.
     */
    private boolean stored;

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isStored() {
        return stored;
    }

    public void setStored(boolean stored) {
        this.stored = stored;
    }
}
