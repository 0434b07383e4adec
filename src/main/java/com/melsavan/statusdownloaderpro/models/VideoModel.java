package com.melsavan.statusdownloaderpro.models;

/**
 * One video file in a grid: where it is, whether it is checked in selection mode and whether a
 * copy of it is already saved.
 */
public class VideoModel {
    /**
     * The bare file name, which is also the name the saved copy gets.
     */
    private String videoFileName;
    /**
     * The full path. It is passed to the player, and copy, share and delete act on it.
     */
    private String videoFilePath;
    /**
     * Only meaningful in selection mode, where it decides which videos a bulk action touches.
     */
    private boolean checked;
    private long timeStamp;
    private long size;
    /**
     * True when a same-named copy exists among the saved videos; the grid then shows its
     * video_status mark.
     */
    private boolean stored;

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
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
