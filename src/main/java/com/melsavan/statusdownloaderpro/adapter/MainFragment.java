/*
 * Supplies the two tabs of the main pager: position 0 gets an ImageFragment and every other
 * position a VideoFragment, each built with its position. The titles are read from tabTitle by the
 * same index, and the count is fixed at 2, so only positions 0 and 1 are requested.
 */
package com.melsavan.statusdownloaderpro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melsavan.statusdownloaderpro.fragment.ImageFragment;
import com.melsavan.statusdownloaderpro.fragment.VideoFragment;

public class MainFragment extends FragmentPagerAdapter {
    String tabTitle[] = new String[]{"Images", "Videos"};

    Context context;

    public MainFragment(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return ImageFragment.newInstance(position);
        }

        return VideoFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabTitle[position];
    }

    @Override
    public int getCount() {

        return 2;
    }

}
