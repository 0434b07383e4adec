/*
 * Shows video thumbnails in a RecyclerView grid with the same selection mode as the image grid:
 * cb_visibility switches the checkboxes of every row on or off. A long press enters the mode and
 * checks that item. A tap then either toggles the checkbox or, outside the mode, passes the file
 * path and position to the slider listener to start the player. Checked and stored flags are kept
 * on each VideoModel. Items can be removed either by model or by index.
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
import com.melsavan.statusdownloaderpro.adapter.viewholder.ViewHolderVideo;
import com.melsavan.statusdownloaderpro.iview.OnItemLongClickListener;
import com.melsavan.statusdownloaderpro.iview.OnSliderMoveListioner;
import com.melsavan.statusdownloaderpro.models.VideoModel;

import java.io.File;
import java.util.ArrayList;

public class VideoGridAdapter extends RecyclerView.Adapter<ViewHolderVideo> {

    ArrayList<VideoModel> mFilelist;
    Context context;
    /**
     * Shared by every row: VISIBLE means selection mode, INVISIBLE means normal browsing.
     */
    int cb_visibility = View.INVISIBLE;
    /**
     * Set only around taps, so that setCheckbox skips notifyItemChanged for changes the checkbox
     * already shows.
     */
    public boolean onBind = false;
    OnItemLongClickListener onItemLongClickListener;
    OnSliderMoveListioner sliderMoveListioner;


    public VideoGridAdapter(Context context, ArrayList<VideoModel> files) {

        this.mFilelist = files;
        this.context = context;

    }


    @Override
    public ViewHolderVideo onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_recy, parent, false);
        return new ViewHolderVideo(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolderVideo holder, final int position) {

        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity, because the window's display metrics size the
        // thumbnails.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels - 20;
        int width = metrics.widthPixels - 10;

        final VideoModel mvideo = mFilelist.get(position);
        final String filepath = mvideo.getVideoFilePath();
        // A row whose path is null gets no thumbnail, checkbox state or listeners bound.
        if (filepath != null) {


            // Glide loads a frame from the video file as the thumbnail, sized to a third of the
            // width and a sixth of the height. DiskCacheStrategy.RESULT caches only the resized
            // result, not the source file.
            Glide.with(context).load(new File(filepath))
                    .override(width / 3, height / 6)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.imgView);
            holder.checkBox.setVisibility(cb_visibility);
            // Clearing the listener before setChecked keeps a recycled holder from passing this
            // row's state to the listener of an earlier position.
            holder.checkBox.setOnCheckedChangeListener(null);

            holder.checkBox.setChecked(mvideo.getChecked());
            holder.checkBox.setTag(position);

            holder.imgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Enters selection mode with this item checked; onItemLongClickListener must
                    // already be set, since it is called without a null check.
                    setCheckboxVisibility(position, View.VISIBLE);
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
            });
            if (mvideo.isStored()) {
                holder.status.setVisibility(View.VISIBLE);
            }
            else {
                holder.status.setVisibility(View.INVISIBLE);
            }

            holder.imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (cb_visibility==View.VISIBLE){
                        // The toggle runs with onBind set, so the model is updated without an
                        // extra rebind of this row.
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
                            // Passes the path and the adapter position so that the player can
                            // report the position back if the file is deleted.
                            sliderMoveListioner.StartVideoPlayer(mvideo.getVideoFilePath(),position);
                        }
                    }
                }
            });

            // Outside selection mode no checked listener is attached, so checkbox changes do not
            // reach the model.
            if (cb_visibility == View.VISIBLE){
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setCheckbox(isChecked,position);
                    }
                });


            }


        }
    }

    @Override
    public int getItemCount() {
        return mFilelist.size();
    }

    /**
     * Sets the mode for all rows and checks the model at position, whatever visibility is passed,
     * then rebinds every row.
     */
    public void setCheckboxVisibility( int position, int visibility){
        cb_visibility =visibility;
        VideoModel mvideo = mFilelist.get(position);
        mvideo.setChecked(true);
        mFilelist.set(position,mvideo);

        notifyDataSetChanged();


    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.onItemLongClickListener = listener;
    }
    public void setOnSliderMoveListioner(OnSliderMoveListioner listener){
        this.sliderMoveListioner = listener;

    }
    public void setCheckbox(boolean value,int position) {


        VideoModel mvideo = mFilelist.get(position);
        mvideo.setChecked(value);
        mFilelist.set(position,mvideo);

        // A direct tap on the checkbox leaves onBind false, so the row is rebound from the model.
        if (!onBind) {
            notifyItemChanged(position);

        }


    }
    /**
     * Enters selection mode with every model checked.
     */
    public void selectAll() {
        cb_visibility = View.VISIBLE;
        for (int i = 0; i < mFilelist.size(); i++) {
            VideoModel modelVideo = mFilelist.get(i);
            modelVideo.setChecked(true);
            mFilelist.set(i,modelVideo);
        }

        notifyDataSetChanged();

    }

    public ArrayList<VideoModel> getSelectedItem() {

        ArrayList<VideoModel> mSelectedItem = new ArrayList<>();
        // Returns the same model instances, in list order; the result is empty when nothing is
        // checked.
        for (int i = 0; i < mFilelist.size(); i++) {
            VideoModel mVideoModel = mFilelist.get(i);
            if (mVideoModel.getChecked()){
                mSelectedItem.add(mVideoModel);
            }
        }
        return mSelectedItem;
    }
    public void removeItem(VideoModel model) {

        // Removes the first element that equals the model, then rebinds all rows.
        mFilelist.remove(model);
        notifyDataSetChanged();
    }
    public void removeCheckbox() {
        // Leaves selection mode and unchecks every model.
        cb_visibility = View.INVISIBLE;

        for (int i = 0; i < mFilelist.size(); i++) {
            VideoModel modelVideo = mFilelist.get(i);
            modelVideo.setChecked(false);
            mFilelist.set(i,modelVideo);
        }

        notifyDataSetChanged();

    }
    /**
     * Marks as stored the first selected model whose path contains each row's path, and puts that
     * model at the row. The test is a substring match, and no notify call follows, so the caller
     * must refresh the grid.
     */
    public void ChangeStatus() {
        final ArrayList<VideoModel> arrayListcopy = getSelectedItem();
        for (int j = 0; j < mFilelist.size(); j++) {

            for (VideoModel modelVideo : arrayListcopy) {
                if (modelVideo.getVideoFilePath().contains(mFilelist.get(j).getVideoFilePath())) {
                    modelVideo.setStored(true);
                    mFilelist.set(j,modelVideo);
                    break;
                }
            }


        }
    }


    public void removeItem(int pos) {
        // The int argument selects List.remove(int), which removes by index and throws on an index
        // outside the list.
        mFilelist.remove(pos);
        notifyDataSetChanged();
    }
}
