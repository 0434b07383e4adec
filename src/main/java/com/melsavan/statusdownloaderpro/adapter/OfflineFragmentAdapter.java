/*
 * Supplies the two tabs of the offline pager: position 0 gets an OfflineImageFragment and any
 * other position an OfflineVideoFragment, each created with its own position. Titles come from
 * tabTitle by index, and getCount fixes the pager at two pages, so tabTitle never sees an index
 * past 1.
 */
package com.melsavan.statusdownloaderpro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melsavan.statusdownloaderpro.fragment.OfflineImageFragment;
import com.melsavan.statusdownloaderpro.fragment.OfflineVideoFragment;

public class OfflineFragmentAdapter extends FragmentPagerAdapter {
    String tabTitle[] = new String[]{"Images", "Videos"};
    Context context;
    public OfflineFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return OfflineImageFragment.newInstance(position);
        }

        return OfflineVideoFragment.newInstance(position);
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
