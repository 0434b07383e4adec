/*
 * Shows a full-screen pager over one of two StatusManager image lists and opens it at a given
 * page. The "from" extra picks the list: the offline list when it contains OfflineImageFragment,
 * otherwise the slider list. The "Position" extra picks the starting page. The menu applies the
 * same test to show one of two item groups, and each action works on whichever page is current
 * when it is tapped. Saving copies the file into statusPro/images on external storage; saving or
 * deleting sets an OK result carrying data_changed, so the screen that opened this one can reload.
 */
package com.melsavan.statusdownloaderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.adapter.GalleryViewPageAdapter;
import com.melsavan.statusdownloaderpro.manager.StatusManager;
import com.melsavan.statusdownloaderpro.models.ImageModel;
import com.melsavan.statusdownloaderpro.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages full screen through the status images, or the saved ones when the offline fragment opened
 * it, starting at the tapped one; saves, shares or deletes the image shown.
 */
public class ImageSliderActivity extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<ImageModel> images;
    String mfrom;
    /**
     * Built once per activity from the external storage root. It is the same folder the tests
     * assign to StatusManager.mLocalStorage_image.
     */
    File imageDir = new File(Environment.getExternalStorageDirectory() + "/statusPro/images/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle dataBundle = getIntent().getExtras();
        // Defaults to "fragment" when the extra is absent; that value never matches the offline
        // test, so the slider list is used.
        mfrom = dataBundle.getString("from", "fragment");
        // The test uses contains rather than equals. onCreateOptionsMenu repeats the same test, so
        // the list and the visible menu group always agree.
        if (mfrom.contains("OfflineImageFragment")) {
            images = StatusManager.getOfflineImages();
        } else {
            images = StatusManager.getSliderImage();
        }
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new GalleryViewPageAdapter(this, images));
        viewPager.setCurrentItem(dataBundle.getInt("Position", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_delete, menu);
        // Only one of the two groups is visible at a time, so the _ofline items and the status
        // download and share items never show together.
        boolean offline = mfrom.contains("OfflineImageFragment");
        menu.setGroupVisible(R.id.menu_share_ofline, offline);
        menu.setGroupVisible(R.id.menu_share, !offline);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.ic_download_slider:
                // A failed copy is only logged: the exception skips the rest of download, so there
                // is no toast and no result is set.
                try {
                    download(shownImage());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ic_share:
            case R.id.ic_share_ofline:
                CommonUtils.ShareImages(getApplicationContext(), shownImage());
                break;
            case R.id.ic_delete:
            case R.id.ic_delete_ofline:
                // The result is set and the screen closes only when delete returns true; otherwise
                // the screen stays open and nothing is reported.
                if (new File(shownImage().getImagePath()).delete()) {
                    setDataChanged();
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the pager's index at call time, so each action follows any swipes made after the
     * screen opened.
     */
    private ImageModel shownImage() {
        return images.get(viewPager.getCurrentItem());
    }

    private void download(ImageModel image) throws IOException {
        File mfile = new File(image.getImagePath());
        // Creates statusPro/images on the first save and is harmless when the folder already
        // exists; its return value is not checked.
        imageDir.mkdirs();
        // Keeps the source file name, so saving the same image twice writes to the same target.
        CommonUtils.copyFile(mfile, new File(imageDir, mfile.getName()));
        Toast.makeText(getApplicationContext(), "Downloaded Successfully", Toast.LENGTH_LONG).show();
        // Reached only when the copy threw nothing, so the grid refreshes its saved marks only
        // after a real save.
        setDataChanged();
    }

    /**
     * Tells the grid that opened this screen to reload its list.
     */
    private void setDataChanged() {
        setResult(RESULT_OK, new Intent().putExtra("data_changed", true));
    }
}
