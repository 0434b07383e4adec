/*
 * Shows image thumbnails in a RecyclerView grid with a selection mode driven by cb_visibility,
 * which applies to every row at once. A long press enters selection mode with that item checked
 * and tells the long-click listener. In selection mode a tap toggles the row's checkbox; otherwise
 * it asks the slider listener to open the gallery at that position. Checked and stored flags live
 * on each ImageModel, so getSelectedItem, selectAll, removeCheckbox and ChangeStatus all work by
 * reading or changing the models and then rebinding.
 */
package com.melsavan.statusdownloaderpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.adapter.viewholder.ViewHolderImage;
import com.melsavan.statusdownloaderpro.iview.OnItemLongClickListener;
import com.melsavan.statusdownloaderpro.iview.OnSliderMoveListioner;
import com.melsavan.statusdownloaderpro.models.ImageModel;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ViewHolderImage> {


    public Context context;
    public ArrayList<ImageModel> mFilelist;
    /**
     * Shared by every row: VISIBLE means selection mode, INVISIBLE means normal browsing.
     */
    int cb_visibility = View.INVISIBLE;
    /**
     * While true, setCheckbox updates the model but skips notifyItemChanged, because the checkbox
     * already shows the new state.
     */
    public boolean onBind=false;
    OnItemLongClickListener onItemLongClickListener;
    OnSliderMoveListioner sliderMoveListioner;


    public ImageGridAdapter(Context context, ArrayList<ImageModel> files) {

        this.mFilelist = files;
        this.context = context;

    }

    public void removeItem(ImageModel file) {

        // Removes the first element equal to the given model by equals, then rebinds every row.
        mFilelist.remove(file);
        notifyDataSetChanged();
    }



    @Override
    public ViewHolderImage onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_row_recy, parent, false);
        return new ViewHolderImage(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolderImage holder, final int position) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity, because its window's display metrics size the
        // thumbnails.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels -20;
        int width = metrics.widthPixels -10;

        final ImageModel modelImage = mFilelist.get(position);
        String filepath = modelImage.getImagePath();
        if (filepath!=null) {
            onBind=true;
            // The thumbnail is sized to a third of the width and a sixth of the height; on a
            // 1080x1920 screen that is 1070/3 = 356 by 1900/6 = 316 pixels. DiskCacheStrategy.ALL
            // caches both the source and the resized image.
            Glide.with(context).load(new File(filepath))
                    .override(width / 3, height / 6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.imgView);

            holder.checkBox.setVisibility(cb_visibility);
            // The old listener is cleared first, so that setting the checked state on a recycled
            // holder does not fire a listener left over from an earlier position.
            holder.checkBox.setOnCheckedChangeListener(null);

            holder.checkBox.setChecked(modelImage.getChecked());

            holder.checkBox.setTag(position);
            if (modelImage.isStored()) {
                holder.status.setVisibility(View.VISIBLE);
            }
             else {
                holder.status.setVisibility(View.INVISIBLE);
            }
            onBind=false;
            // onItemLongClickListener must be set before the user long-presses a row, since it is
            // called without a null check.
            holder.imgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setCheckboxVisibility(position, View.VISIBLE);
                onItemLongClickListener.onItemLongClick(position);
                return true;
            }
        });
        holder.imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The toggle runs with onBind set, so the checked listener updates the model but
                // triggers no extra rebind of this row.
                if (cb_visibility==View.VISIBLE){
                    onBind = true;
                    if (holder.checkBox.isChecked()){
                        holder.checkBox.setChecked(false);
                    }
                else{
                        holder.checkBox.setChecked(true);
                    }
                    onBind = false;

                }
                else {
                    if (sliderMoveListioner != null) {
                        sliderMoveListioner.startImageGallery(position);
                    }
                }
            }
        });


        // The checked listener is attached only in selection mode, so outside it checkbox changes
        // never reach the model.
        if (cb_visibility == View.VISIBLE) {
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setCheckbox(isChecked, position);
                }
            });


        }}
    }

    @Override
    public int getItemCount() {
        return mFilelist.size();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnSliderMoveListioner(OnSliderMoveListioner sliderMoveListener) {
        this.sliderMoveListioner = sliderMoveListener;


    }

    /**
     * Sets the mode for all rows and marks the item at position as checked, whatever visibility is
     * passed, then rebinds everything.
     */
    public void setCheckboxVisibility(int position, int visibility) {
        cb_visibility = visibility;
        ImageModel modelImage = mFilelist.get(position);
        modelImage.setChecked(true);
        mFilelist.set(position,modelImage);
        notifyDataSetChanged();


    }

    public void setCheckbox(boolean value, int position) {

        ImageModel modelImage = mFilelist.get(position);
        modelImage.setChecked(value);
        mFilelist.set(position,modelImage);

        // When the user taps the checkbox itself, onBind is false, so the row is rebound to match
        // the model.
        if (!onBind) {
            notifyItemChanged(position);
        }
    }


    /**
     * Enters selection mode and checks every model in the list.
     */
    public void selectAll() {
        cb_visibility = View.VISIBLE;

        for (int i = 0; i < mFilelist.size(); i++) {
            ImageModel modelImage = mFilelist.get(i);
            modelImage.setChecked(true);
            mFilelist.set(i,modelImage);
        }
        notifyDataSetChanged();


    }

    public ArrayList<ImageModel> getSelectedItem() {

        ArrayList<ImageModel> mSelectedItem = new ArrayList<>();
        // Returns the same model instances, in list order; the result is empty if nothing is
        // checked.
        for (int i = 0; i < mFilelist.size(); i++) {
            ImageModel mImageModel = mFilelist.get(i);
            if (mImageModel.getChecked()){
                mSelectedItem.add(mImageModel);
            }
        }
        return mSelectedItem;
    }

    public void removeCheckbox() {
        // Leaves selection mode and unchecks every model.
        cb_visibility = View.INVISIBLE;
        for (int i = 0; i < mFilelist.size(); i++) {
            ImageModel imageModel = mFilelist.get(i);
            imageModel.setChecked(false);
            mFilelist.set(i,imageModel);
        }



        notifyDataSetChanged();

    }


    /**
     * For each row, the first selected model whose path contains that row's path is marked stored
     * and put at that row. The match is a substring test, so "/a/b.jpg" also matches a row whose
     * path is "b.jpg". No notify call follows, so the grid updates only when the caller refreshes
     * it.
     */
    public void ChangeStatus() {
        final ArrayList<ImageModel> arrayListcopy = getSelectedItem();
        for (int j = 0; j < mFilelist.size(); j++) {

            for (ImageModel imageModel : arrayListcopy) {
                if (imageModel.getImagePath().contains(mFilelist.get(j).getImagePath())) {
                    imageModel.setStored(true);
                    mFilelist.set(j,imageModel);
                    break;
                }
            }


        }
    }

}
