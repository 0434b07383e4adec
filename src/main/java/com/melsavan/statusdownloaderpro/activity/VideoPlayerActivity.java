/*
 * Plays one video file whose path arrives in the launching intent's extras, and shows two banner
 * ads around it. A counter kept in SharedPref decides in canShowAds whether an interstitial goes
 * first; if so, playback waits for the ad's listener, otherwise it starts at once. The "from"
 * extra picks which of two menu groups is visible, and both groups lead to the same share, delete
 * and download handlers. Deleting the file ends the activity with result code 20 and the caller's
 * position, so the caller can drop that item from its list.
 */
package com.melsavan.statusdownloaderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;
import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.utils.CommonUtils;
import com.melsavan.statusdownloaderpro.utils.Constants;
import com.melsavan.statusdownloaderpro.utils.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;

public class VideoPlayerActivity extends AppCompatActivity {
    VideoView video;
    String Url;
    int mSourcePosition;
    File videoDir = new File(Environment.getExternalStorageDirectory() + "/statusPro/videos/");
    Menu menu;
    String mfrom;
    MediaController mediaController;
    InterstitialAd minterstitialAd;
    MediaController.MediaPlayerControl control;
    AdView mAdView,mAdViewTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics crash reporting before the layout is set.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_video_player);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdView= findViewById(R.id.adView_video_player);
        mAdViewTop= findViewById(R.id.adView_video_player_top);
        showBannerAds();

        video = findViewById(R.id.videoView);

        //getting video url from Intent
        Bundle dataBundle = getIntent().getExtras();

        if (dataBundle != null) {
            // Missing extras fall back to an empty path, "fragment" as the source, and -1 as the
            // position.
            Url = dataBundle.getString("Url", "");
            mfrom = dataBundle.getString("from", "fragment");
            mSourcePosition = dataBundle.getInt("position", -1);

            video.setVideoPath(Url);
            mediaController = new MediaController(this);
            video.setMediaController(mediaController);

            // When an interstitial is due, video.start() is left to the ad listener, either on
            // close or on load failure.
            if (canShowAds()) {
                showFullScreenAd();
            }
            else {
                video.start();

            }

        }

    }

    @Override
    protected void onDestroy() {
        // Banner views are destroyed before the superclass tears the activity down.
        if (mAdView != null){
            mAdView.destroy();
        }
        if (mAdViewTop != null){
            mAdViewTop.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share_delete, menu);
        this.menu = menu;
        // Only a source string containing "OfflineVideoFragment" shows the offline group; any
        // other source shows the plain share group.
        if (mfrom.contains("OfflineVideoFragment")) {
            menu.setGroupVisible(R.id.menu_share_ofline, true);    // this is the group id
            menu.setGroupVisible(R.id.menu_share, false);    // this is the group id
        } else {
            menu.setGroupVisible(R.id.menu_share_ofline, false);    // this is the group id

            menu.setGroupVisible(R.id.menu_share, true);    // this is the group id

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;

            case R.id.ic_share:
                share();
                break;

            case R.id.ic_delete:
                delete();
                break;
        }

        // The copy can throw IOException, which is caught here so a failed copy only shows a
        // toast.
        if (id == R.id.ic_download_slider) {
            try {
                donwload();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_LONG).show();
            }
        }
        if (id == R.id.ic_delete_ofline) {

            delete();
        }

        if (id == R.id.ic_share_ofline) {
            share();
        }


        // Every item, handled or not, also passes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the file under its own name into videoDir; for example, "/x/y/clip.mp4" becomes
     * ".../statusPro/videos/clip.mp4". mkdirs creates any missing folders and does nothing if they
     * already exist.
     */
    private void donwload() throws IOException {
        File mfile = new File(Url);
        videoDir.mkdirs();
        CommonUtils.copyFile(mfile, new File(videoDir.getAbsolutePath() + "/" + mfile.getName()));
        Toast.makeText(getApplicationContext(), "Downloaded Successfully", Toast.LENGTH_LONG).show();
    }

    private void delete() {

        File mfile = new File(Url);
        // The result is set and the activity closed only when deletion succeeds; if it fails, the
        // player stays open and the caller gets no result.
        if (mfile.delete()) {
            Intent intent = new Intent();
            intent.putExtra("position", mSourcePosition);
            setResult(20, intent);
            finish();
        }
    }


    private void share() {
        CommonUtils.ShareVideo(getApplicationContext(), Url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        if (video != null){
            // stopPlayback releases the media player whenever the activity leaves the foreground.
            video.stopPlayback();
        }
        if (mAdView!=null){
            mAdView.pause();
        }
        if (mAdViewTop!=null){
            mAdViewTop.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (video != null){
            // If the video is not playing, it is resumed and the controls are shown; if it is
            // already playing, it is paused instead.
            if (!video.isPlaying()){
                video.resume();
                mediaController.show();
            }
            else {
                video.pause();
            }
        }
        if (mAdView!=null){
            mAdView.resume();
        }
        if (mAdViewTop!=null){
            mAdViewTop.resume();
        }
        super.onResume();
    }


    public void showBannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each banner gets its own ad request.
        mAdView.loadAd(adRequest);
        mAdViewTop.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The ad shows itself as soon as it loads; the video starts when it closes, or at once if it
     * fails to load.
     */
    public void showFullScreenAd() {


        minterstitialAd = new InterstitialAd(this);
        minterstitialAd.setAdUnitId(Constants.INTERSTIAL_AD_UNIT_VIDEO_PLAYER);
        // Starts loading the ad; the listener below reacts to the load result by showing the ad or
        // by starting the video.
        requestNewAds();

        minterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                minterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                video.start();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                video.start();
            }
        });
    }

    public void requestNewAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // Relies on minterstitialAd already existing, so it may only be called after
        // showFullScreenAd has created it.
        minterstitialAd.loadAd(adRequest);
    }


    public boolean canShowAds() {

        // The "player" counter counts how many times the player has opened since the last
        // interstitial.
        int i = SharedPref.getInstance().getIntegerValue(getApplicationContext(), "player");

        // With a stored count of 0, the next five calls raise it to 1 through 5 and return false;
        // the sixth call sees 5, resets the count to 0 and returns true.
        if (i >= 5) {
            SharedPref.getInstance().setSharedValue(getApplicationContext(), "player", 0);
            return true;

        } else {
            SharedPref.getInstance().setSharedValue(getApplicationContext(), "player", ++i);
            return false;
        }


    }


}
