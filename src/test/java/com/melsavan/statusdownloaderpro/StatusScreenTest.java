/*
 * Tests of the launcher's status screen over files written into the status folder. They cover:
 * which files each tab lists, the saved mark on files already copied, and a folder that cannot be
 * listed. They also cover selection mode entered by long press, with select-all, save and the up
 * arrow; saving from the Videos tab; and taps that toggle which images get saved.
 */
package com.melsavan.statusdownloaderpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

import com.melsavan.statusdownloaderpro.activity.MainActivity;
import com.melsavan.statusdownloaderpro.adapter.ImageGridAdapter;
import com.melsavan.statusdownloaderpro.manager.StatusManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StatusScreenTest extends AppTestBase {

    @Test
    public void launcherListsStatusImagesAndVideosWithSavedMarks() throws Exception {
        write(StatusManager.mRoot, "a.jpg");
        write(StatusManager.mRoot, "b.png");
        write(StatusManager.mRoot, "c.mp4");
        // c.mp4 goes to Videos and d.txt to neither tab, so Images has 2 rows and Videos has 1.
        write(StatusManager.mRoot, "d.txt");
        // A same-named copy in statusPro/images is what marks a.jpg as saved.
        write(StatusManager.mLocalStorage_image, "a.jpg");

        Activity activity = launchApp();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Images", pager.getAdapter().getPageTitle(0));
        assertEquals("Videos", pager.getAdapter().getPageTitle(1));
        RecyclerView images = grid(activity, R.id.image_rcy_f);
        assertEquals(2, images.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            boolean saved = ((ImageGridAdapter) images.getAdapter()).mFilelist.get(i).getImgName().equals("a.jpg");
            // Saved rows show the status view. Unsaved rows are INVISIBLE, which keeps its space
            // in the cell.
            assertEquals(saved ? View.VISIBLE : View.INVISIBLE, cell(images, i, R.id.status).getVisibility());
        }
        assertEquals(1, grid(activity, R.id.video_rcy_f).getAdapter().getItemCount());
    }

    @Test
    public void aStatusFolderThatCannotBeListedShowsEmptyTabs() {
        // The tests run as root, which lists any folder it made; another process's fdinfo folder
        // is one that this process may not list.
        StatusManager.mRoot = new File("/proc/1/fdinfo");

        Activity activity = launchApp();

        // Here listing the folder fails rather than finding no files. Both tabs must still open,
        // with zero rows, instead of crashing.
        assertEquals(0, grid(activity, R.id.image_rcy_f).getAdapter().getItemCount());
        assertEquals(0, grid(activity, R.id.video_rcy_f).getAdapter().getItemCount());
    }

    @Test
    public void upArrowLeavesSelectionFirstAndSelectAllAndSaveCopiesStatusesAndEndsSelection() throws Exception {
        write(StatusManager.mRoot, "a.jpg");
        write(StatusManager.mRoot, "b.png");
        write(StatusManager.mRoot, "c.mp4");
        MainActivity activity = launchApp();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        RecyclerView images = grid(activity, R.id.image_rcy_f);
        // The save item is hidden until selection mode begins.
        assertFalse(menu.findItem(R.id.ic_download).isVisible());
        cell(images, 0, R.id.img_row_img).performLongClick();
        idle();
        assertTrue(menu.findItem(R.id.ic_download).isVisible());
        // In selection mode the up arrow only leaves selection: the activity keeps running and the
        // save item hides again.
        menu(activity, android.R.id.home);
        assertFalse(activity.isFinishing());
        assertFalse(menu.findItem(R.id.ic_download).isVisible());

        cell(images, 0, R.id.img_row_img).performLongClick();
        idle();
        // The long-pressed cell starts checked and every other row shows its checkbox.
        assertTrue(((CheckBox) cell(images, 0, R.id.image_checkbox)).isChecked());
        assertEquals(View.VISIBLE, cell(images, 1, R.id.image_checkbox).getVisibility());
        menu(activity, R.id.ic_check_all);
        menu(activity, R.id.ic_download);

        assertTrue(new File(StatusManager.mLocalStorage_image, "a.jpg").exists());
        assertTrue(new File(StatusManager.mLocalStorage_image, "b.png").exists());
        assertEquals("Download Success", ShadowToast.getTextOfLatestToast());
        // After saving, every row shows its saved mark and hides its checkbox, and selection mode
        // ends, so the next up arrow finishes the activity.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, cell(images, i, R.id.status).getVisibility());
            assertEquals(View.INVISIBLE, cell(images, i, R.id.image_checkbox).getVisibility());
        }
        assertFalse(menu.findItem(R.id.ic_download).isVisible());
        menu(activity, android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressAndSaveOnTheVideosTabCopiesIntoStatusProVideos() throws Exception {
        write(StatusManager.mRoot, "c.mp4");
        MainActivity activity = launchApp();
        tab(activity, 1);
        RecyclerView videos = grid(activity, R.id.video_rcy_f);

        cell(videos, 0, R.id.row_img).performLongClick();
        idle();
        menu(activity, R.id.ic_download);

        // Videos are copied into statusPro/videos, not into the images folder.
        assertTrue(new File(StatusManager.mLocalStorage_video, "c.mp4").exists());
        // Video cells use their own ids, video_status and video_checkbox, for the same two marks.
        assertEquals(View.VISIBLE, cell(videos, 0, R.id.video_status).getVisibility());
        assertEquals(View.INVISIBLE, cell(videos, 0, R.id.video_checkbox).getVisibility());
    }

    @Test
    public void tapsInSelectionModeToggleWhichImagesAreSaved() throws Exception {
        write(StatusManager.mRoot, "a.jpg");
        write(StatusManager.mRoot, "b.png");
        write(StatusManager.mRoot, "c.gif");
        MainActivity activity = launchApp();
        RecyclerView images = grid(activity, R.id.image_rcy_f);

        cell(images, 0, R.id.img_row_img).performLongClick();
        idle();
        // Row 0 was checked by the long press. Tapping row 1 checks it and tapping row 0 unchecks
        // it, so only row 1 gets saved.
        cell(images, 1, R.id.img_row_img).performClick();
        cell(images, 0, R.id.img_row_img).performClick();
        menu(activity, R.id.ic_download);

        String[] saved = StatusManager.mLocalStorage_image.list();
        // Comparing with a one-element array proves exactly one file was written. Its name comes
        // from the adapter because the row order is not assumed.
        assertArrayEquals(new String[] {((ImageGridAdapter) images.getAdapter()).mFilelist.get(1).getImgName()}, saved);
    }
}
