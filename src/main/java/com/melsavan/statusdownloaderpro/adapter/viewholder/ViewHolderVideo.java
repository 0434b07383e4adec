/*
 * Holds the thumbnail, checkbox and status view of one RecyclerView video row, looked up once in
 * the constructor so a binding adapter can reach them through the public fields.
 */
package com.melsavan.statusdownloaderpro.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.melsavan.statusdownloaderpro.R;

public class ViewHolderVideo extends RecyclerView.ViewHolder{
    public ImageView imgView;
    public CheckBox checkBox;
    public View status;

    public ViewHolderVideo(View itemView) {
        super(itemView);

        imgView = itemView.findViewById(R.id.row_img);
        checkBox = itemView.findViewById(R.id.video_checkbox);
        status = itemView.findViewById(R.id.video_status);
    }
}
