/*
 * Each page inflates the full-screen image layout and loads that model's file into the layout's
 * image view with Glide, center-cropped. The page view itself is the key returned by
 * instantiateItem, so isViewFromObject compares by identity and destroyItem removes that same view
 * from the container. The list is kept by reference, so the page count follows whatever the
 * caller's list holds.
 */
package com.melsavan.statusdownloaderpro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.models.ImageModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager of the full-screen image viewer: one page for each image in the list it is given.
 */
public class GalleryViewPageAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<ImageModel> list;

    public GalleryViewPageAdapter(Context context, ArrayList<ImageModel> files) {
        this.context = context;
        list = files;


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page instead of being kept from the constructor.
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.activity_fullscreen_image_view, container, false);
        ImageView imageView = view.findViewById(R.id.fullscreen_image_preview);
        ImageModel imageModel = list.get(position);
        File file = new File(imageModel.getImagePath());
        Glide.with(context).load(file).centerCrop().into(imageView);


        // The view has to be added to the container here, since the pager does not attach it
        // itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
