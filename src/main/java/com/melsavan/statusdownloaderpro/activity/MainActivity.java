/*
 * Launcher screen: makes the toolbar the action bar with an up arrow and fills the pager with
 * MainFragment's tabs. Its own menu adds one item that opens OfflineActivity. Every other item,
 * including the up arrow, is passed to the superclass so the tab fragments can handle it.
 */
package com.melsavan.statusdownloaderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.adapter.MainFragment;

/**
 * Launcher: the status screen, with the Images and Videos tabs of MainFragment. The tabs' fragments
 * handle the toolbar's up arrow themselves.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The arrow shows even on the launcher. In the tests it first leaves selection mode, and
        // otherwise finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new MainFragment(getSupportFragmentManager(), this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the item, so the fragments never see the saved-screen click.
        if (item.getItemId() == R.id.action_saved) {
            startActivity(new Intent(this, OfflineActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
