/*
 * Callbacks for opening a tapped item: an image by position, or a video by URL string and
 * position.
 */
package com.melsavan.statusdownloaderpro.iview;

public interface OnSliderMoveListioner {
    void startImageGallery(int position);
    void StartVideoPlayer(String VideoUrl,int position);
}
