/*
 * Holds the image view, checkbox and status view of one RecyclerView image row, looked up once in
 * the constructor so a binding adapter can reach them through the public fields.
 */
package com.melsavan.statusdownloaderpro.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.melsavan.statusdownloaderpro.R;

public class ViewHolderImage extends RecyclerView.ViewHolder {
    public ImageView imgView;
    public CheckBox checkBox;
    public View status;

    public ViewHolderImage(View itemView) {
        super(itemView);

        imgView =  itemView.findViewById(R.id.img_row_img);
        checkBox =  itemView.findViewById(R.id.image_checkbox);
        status = itemView.findViewById(R.id.status);
    }
}
