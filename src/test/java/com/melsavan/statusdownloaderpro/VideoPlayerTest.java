/*
 * Tests of the video player opened from either Videos tab. It loads and starts the tapped file,
 * saves into a folder that does not exist yet, and shares through the provider. From the saved tab
 * it deletes the file and returns result code 20. On the sixth launch it holds playback until an
 * interstitial closes. That launch count lives in SharedPref, so every test starts with it reset.
 */
package com.melsavan.statusdownloaderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.melsavan.statusdownloaderpro.activity.MainActivity;
import com.melsavan.statusdownloaderpro.activity.OfflineActivity;
import com.melsavan.statusdownloaderpro.activity.VideoPlayerActivity;
import com.melsavan.statusdownloaderpro.manager.StatusManager;
import com.melsavan.statusdownloaderpro.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class VideoPlayerTest extends AppTestBase {

    @Before
    public void startTheAdCounterOver() {
        // Resetting before each test makes the launch count in the interstitial test start from
        // zero.
        SharedPref.getInstance().resetAllData(RuntimeEnvironment.getApplication());
    }

    private static ShadowVideoView videoOf(ActivityController<VideoPlayerActivity> player) {
        return shadowOf((VideoView) player.get().findViewById(R.id.videoView));
    }

    /** Opens the player on the first video of the Videos tab in activity. */
    private static Intent tapFirstVideo(android.app.Activity activity) {
        tab(activity, 1);
        RecyclerView videos = grid(activity, R.id.video_rcy_f);
        // Outside selection mode a plain tap opens the player instead of checking the row.
        cell(videos, 0, R.id.row_img).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Checked here so every caller knows the tap started the player and not some other screen.
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void tappedStatusVideoPlaysAndSavesIntoAMissingFolderAndShares() throws Exception {
        File video = write(StatusManager.mRoot, "c.mp4");
        MainActivity main = launchApp();
        ActivityController<VideoPlayerActivity> player =
                Robolectric.buildActivity(VideoPlayerActivity.class, tapFirstVideo(main)).create();

        assertEquals(video.getAbsolutePath(), videoOf(player).getVideoPath());
        // On a first launch the player asks the VideoView to start during create.
        assertEquals(ShadowVideoView.START, videoOf(player).getCurrentVideoState());

        player.start().postCreate(null).resume().visible();
        idle();
        // statusPro/videos does not exist before the save, so the save itself must create it.
        assertFalse(StatusManager.mLocalStorage_video.exists());
        menu(player.get(), R.id.ic_download_slider);
        assertTrue(new File(StatusManager.mLocalStorage_video, "c.mp4").exists());
        assertEquals("Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        menu(player.get(), R.id.ic_share);
        assertProviderUriOf(video, (Uri) sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteFromTheSavedTabRemovesTheFileAndItsRow() throws Exception {
        write(StatusManager.mLocalStorage_video, "v1.mp4");
        write(StatusManager.mLocalStorage_video, "v2.mp4");
        OfflineActivity saved = openSavedScreen();
        Intent started = tapFirstVideo(saved);
        // The Url extra holds the absolute path of the tapped file.
        File played = new File(started.getStringExtra("Url"));
        VideoPlayerActivity player = launch(VideoPlayerActivity.class, started);

        menu(player, R.id.ic_delete_ofline);

        assertFalse(played.exists());
        // Deletion is reported with result code 20, which the saved grid answers by reloading.
        assertEquals(20, shadowOf(player).getResultCode());
        returnResult(saved, started, player);
        assertEquals(1, grid(saved, R.id.video_rcy_f).getAdapter().getItemCount());
        // Tapping the first video again opens a different path, so the deleted row is gone.
        assertNotEquals(played.getAbsolutePath(), tapFirstVideo(saved).getStringExtra("Url"));
    }

    @Test
    public void everySixthLaunchShowsTheInterstitialAndPlaysOnlyAfterItCloses() throws Exception {
        File video = write(StatusManager.mRoot, "c.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("Url", video.getAbsolutePath()).putExtra("from", "OnlineVideoFragment");

        // Seven launches with the same intent. The counter is reset only in setup, so it carries
        // from one launch to the next.
        for (int launch = 1; launch <= 7; launch++) {
            ActivityController<VideoPlayerActivity> player =
                    Robolectric.buildActivity(VideoPlayerActivity.class, intent).create();
            // On the sixth launch playback has not started after create. Idling lets the
            // interstitial's pending work finish, and the video then starts.
            if (launch == 6) {
                assertNotEquals(ShadowVideoView.START, videoOf(player).getCurrentVideoState());
                idle();
            }
            // Every other launch plays at once, so the seventh shows the interstitial does not
            // repeat straight after the sixth.
            assertEquals(ShadowVideoView.START, videoOf(player).getCurrentVideoState());
            player.destroy();
        }
    }
}
