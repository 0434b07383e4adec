/*
 * End-to-end tests of the full-screen image pager opened from both grids. One test opens it from
 * the status grid on the second image, saves two pages, checks that each page fills the pager's
 * width, and returns the result to see the saved marks. The other opens it from the saved grid,
 * shares and then deletes the shown image, and checks that the grid reloads without it. File names
 * are read from the adapter, not assumed, because the test does not fix the grid's order.
 */
package com.melsavan.statusdownloaderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.melsavan.statusdownloaderpro.activity.ImageSliderActivity;
import com.melsavan.statusdownloaderpro.activity.MainActivity;
import com.melsavan.statusdownloaderpro.activity.OfflineActivity;
import com.melsavan.statusdownloaderpro.adapter.ImageGridAdapter;
import com.melsavan.statusdownloaderpro.manager.StatusManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ImageSliderTest extends AppTestBase {

    private static String nameAt(RecyclerView grid, int position) {
        // Reads the grid adapter's list directly, so assertions follow whatever order the adapter
        // put the files in.
        return ((ImageGridAdapter) grid.getAdapter()).mFilelist.get(position).getImgName();
    }

    @Test
    public void tappedStatusImageOpensAtItsPageSavesAndPagesToTheOthers() throws Exception {
        write(StatusManager.mRoot, "a.jpg");
        write(StatusManager.mRoot, "b.jpg");
        write(StatusManager.mRoot, "c.jpg");
        MainActivity main = launchApp();
        RecyclerView images = grid(main, R.id.image_rcy_f);
        // Captured before the slider opens: the slider shows the same order, and position 1 is the
        // cell about to be tapped.
        String second = nameAt(images, 1);
        String third = nameAt(images, 2);

        cell(images, 1, R.id.img_row_img).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ImageSliderActivity slider = launch(ImageSliderActivity.class, started);
        ViewPager pager = slider.findViewById(R.id.pager);
        // The toolbar is the support action bar, so its menu holds the items inflated in
        // onCreateOptionsMenu.
        Menu menu = ((Toolbar) slider.findViewById(R.id.toolbar)).getMenu();
        assertEquals(3, pager.getAdapter().getCount());
        // The Position extra carried the tapped index, 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.ic_download_slider).isVisible());
        // Opened from the status grid, so the offline group's items are hidden.
        assertFalse(menu.findItem(R.id.ic_delete_ofline).isVisible());

        menu(slider, R.id.ic_download_slider);
        assertEquals("Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StatusManager.mLocalStorage_image, second).exists());
        pager.setCurrentItem(2);
        idle();
        // Checks only the pages the pager currently holds as children. Each must be the preview
        // view and exactly as wide as the pager, and the width must be above zero so a zero-width
        // layout cannot pass.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            assertEquals(R.id.fullscreen_image_preview, page.getId());
            assertTrue(page.getWidth() > 0);
            assertEquals(pager.getWidth(), page.getWidth());
        }
        menu(slider, R.id.ic_download_slider);
        assertTrue(new File(StatusManager.mLocalStorage_image, third).exists());

        // Each save set data_changed, so once the result is returned the main grid reloads and
        // marks exactly the two saved names.
        returnResult(main, started, slider);
        for (int i = 0; i < 3; i++) {
            boolean saved = nameAt(images, i).equals(second) || nameAt(images, i).equals(third);
            assertEquals(saved ? View.VISIBLE : View.INVISIBLE, cell(images, i, R.id.status).getVisibility());
        }
    }

    @Test
    public void fromTheSavedTabItSharesAndDeletesTheShownImage() throws Exception {
        write(StatusManager.mLocalStorage_image, "x.jpg");
        write(StatusManager.mLocalStorage_image, "y.jpg");
        OfflineActivity saved = openSavedScreen();
        RecyclerView images = grid(saved, R.id.image_rcy_f);
        File shown = new File(StatusManager.mLocalStorage_image, nameAt(images, 0));

        cell(images, 0, R.id.img_row_img).performClick();
        Intent started = shadowOf(saved).getNextStartedActivity();
        // Opened from the saved grid, the slider takes StatusManager's offline list, so its page 0
        // is the same file as the grid's first row.
        ImageSliderActivity slider = launch(ImageSliderActivity.class, started);
        menu(slider, R.id.ic_share_ofline);
        // A single-file share whose stream is a FileProvider content URI for the shown file.
        assertProviderUriOf(shown, (Uri) sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        menu(slider, R.id.ic_delete_ofline);

        assertFalse(shown.exists());
        // A successful delete finishes the slider at once.
        assertTrue(slider.isFinishing());
        returnResult(saved, started, slider);
        // After the result is returned the grid reloads from disk, leaving one row that is not the
        // deleted file.
        assertEquals(1, images.getAdapter().getItemCount());
        assertFalse(nameAt(images, 0).equals(shown.getName()));
    }
}
