/*
 * Tests of the saved screen reached from the status screen's menu. Its two tabs list what is in
 * statusPro/images and statusPro/videos. In selection mode, select-all, delete and share act on
 * the checked rows. A long press enters selection mode with that row checked, and later taps
 * toggle rows.
 */
package com.melsavan.statusdownloaderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.melsavan.statusdownloaderpro.activity.OfflineActivity;
import com.melsavan.statusdownloaderpro.manager.StatusManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class SavedScreenTest extends AppTestBase {

    @Test
    public void menuItemOpensTheSavedScreenListingSavedImagesAndVideos() throws Exception {
        write(StatusManager.mLocalStorage_image, "x.jpg");
        write(StatusManager.mLocalStorage_image, "y.png");
        write(StatusManager.mLocalStorage_video, "v.mp4");

        OfflineActivity saved = openSavedScreen();

        ViewPager pager = saved.findViewById(R.id.pager);
        assertEquals("Images", pager.getAdapter().getPageTitle(0));
        assertEquals("Videos", pager.getAdapter().getPageTitle(1));
        // x.jpg and y.png both count as images, while v.mp4 appears only in the Videos tab.
        assertEquals(2, grid(saved, R.id.image_rcy_f).getAdapter().getItemCount());
        assertEquals(1, grid(saved, R.id.video_rcy_f).getAdapter().getItemCount());
    }

    @Test
    public void selectAllAndDeleteRemovesSavedImagesAndTheirRows() throws Exception {
        File x = write(StatusManager.mLocalStorage_image, "x.jpg");
        File y = write(StatusManager.mLocalStorage_image, "y.png");
        OfflineActivity saved = openSavedScreen();
        RecyclerView images = grid(saved, R.id.image_rcy_f);

        // The long press brings up the selection menu; check_all then checks both rows.
        cell(images, 0, R.id.img_row_img).performLongClick();
        idle();
        menu(saved, R.id.ic_check_all);
        menu(saved, R.id.ic_delete_all);

        assertFalse(x.exists());
        assertFalse(y.exists());
        // Rows go with the files, so the adapter is empty without the screen being reopened.
        assertEquals(0, images.getAdapter().getItemCount());
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOnTheVideosTabRemovesTheCheckedVideo() throws Exception {
        File v = write(StatusManager.mLocalStorage_video, "v.mp4");
        OfflineActivity saved = openSavedScreen();
        // The videos grid is looked up after the tab switch, by its own id, video_rcy_f.
        tab(saved, 1);
        RecyclerView videos = grid(saved, R.id.video_rcy_f);

        // A long press on the only video checks it, so delete needs no select-all.
        cell(videos, 0, R.id.row_img).performLongClick();
        idle();
        menu(saved, R.id.ic_delete_all);

        assertFalse(v.exists());
        assertEquals(0, videos.getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheCheckedFilesInOneChooserAndNothingWhenNoneIsChecked() throws Exception {
        File x = write(StatusManager.mLocalStorage_image, "x.jpg");
        File y = write(StatusManager.mLocalStorage_image, "y.png");
        OfflineActivity saved = openSavedScreen();
        RecyclerView images = grid(saved, R.id.image_rcy_f);

        cell(images, 0, R.id.img_row_img).performLongClick();
        idle();
        // Tapping the row the long press checked unchecks it. With nothing checked, the share
        // below starts no activity at all.
        cell(images, 0, R.id.img_row_img).performClick();
        menu(saved, R.id.ic_Share_all);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        menu(saved, R.id.ic_check_all);
        menu(saved, R.id.ic_Share_all);
        Intent shared = sharedIntent();
        // Two checked files go out in one ACTION_SEND_MULTIPLE with a list of streams, not as two
        // separate shares.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.getAction());
        ArrayList<Uri> uris = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            // Each URI is matched to its file by its last segment; the check below then rules out
            // the same file appearing twice.
            assertProviderUriOf(uri.getLastPathSegment().equals(x.getName()) ? x : y, uri);
        }
        assertFalse(uris.get(0).equals(uris.get(1)));
    }
}
