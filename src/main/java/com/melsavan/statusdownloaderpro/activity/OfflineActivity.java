/*
 * Saved screen: same layout and toolbar as the launcher, but the pager is filled by
 * OfflineFragmentAdapter. It adds no menu handling of its own, so toolbar items and the up arrow
 * go to the tab fragments.
 */
package com.melsavan.statusdownloaderpro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.adapter.OfflineFragmentAdapter;

/**
 * The saved screen: the Images and Videos tabs of OfflineFragmentAdapter over the files copied
 * into statusPro/.
 */
public class OfflineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses activity_main, so the toolbar, pager and grid ids match the status screen's and
        // the tests find them by the same ids.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new OfflineFragmentAdapter(getSupportFragmentManager(), this));
    }
}
