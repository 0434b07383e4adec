/*
 * Base for the Robolectric tests. Before each test it clears FileProvider's cached roots and
 * points StatusManager's three folders under that test's external storage. Its helpers write
 * files, launch activities, click menus and tabs, and read back what was shared or returned. Each
 * helper that touches the UI ends by idling the main looper, so posted work such as list loading
 * has run before the test asserts. Activities are built with setup(), which runs the full create,
 * start, resume and visible sequence.
 */
package com.melsavan.statusdownloaderpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsavan.statusdownloaderpro.activity.MainActivity;
import com.melsavan.statusdownloaderpro.activity.OfflineActivity;
import com.melsavan.statusdownloaderpro.manager.StatusManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** Runs the app's activities on files each test writes into the folders the app reads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * StatusManager's folders and FileProvider's roots are kept once per class loader, while each
     * test has storage of its own.
     */
    @Before
    public void pointStatusManagerAtThisStorage() throws ReflectiveOperationException {
        // sCache is FileProvider's static map of path roots per authority. Clearing it makes the
        // next share resolve roots against this test's storage instead of an earlier test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File storage = Environment.getExternalStorageDirectory();
        // The layout mirrors the app's: statuses under Whatsapp/Media/.Statuses, saved copies
        // under statusPro/images and statusPro/videos, matching the folder ImageSliderActivity
        // copies into.
        StatusManager.mRoot = new File(storage, "Whatsapp/Media/.Statuses/");
        StatusManager.mLocalStorage_image = new File(storage, "statusPro/images/");
        StatusManager.mLocalStorage_video = new File(storage, "statusPro/videos/");
    }

    /**
     * Creates dir if needed and writes a body that differs for each name, so copied bytes can be
     * compared and no two test files are identical.
     */
    protected static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), ("content of " + name).getBytes());
        return file;
    }

    protected static void idle() {
        // Runs the main-looper tasks that fall due within one second of fake time; work scheduled
        // further out stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the activity that intent names, after checking that it names type. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Fails early when the app started a different activity than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the app as the launcher does. */
    protected static MainActivity launchApp() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the package manager's launch intent, so this also checks that MainActivity is the
        // declared launcher.
        return launch(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the saved screen from the status screen's menu. */
    protected static OfflineActivity openSavedScreen() {
        MainActivity main = launchApp();
        menu(main, R.id.action_saved);
        // getNextStartedActivity removes the intent the menu click started from the queue; launch
        // then checks that it targets OfflineActivity.
        return launch(OfflineActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The intent wrapped by the chooser that the app started last. */
    protected static Intent sharedIntent() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unwraps the chooser to the actual send intent that carries the action and the streams.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    protected static void assertProviderUriOf(File file, Uri uri) {
        assertEquals("content", uri.getScheme());
        // The authority must match the app's FileProvider. Only the last path segment is compared,
        // not the full mapped path.
        assertEquals("com.melsavan.statusdownloaderpro.fileprovider", uri.getAuthority());
        assertEquals(file.getName(), uri.getLastPathSegment());
    }

    protected static void tab(Activity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        // Idling lets the pager settle on the new page before the test looks up that tab's grid.
        idle();
    }

    protected static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    protected static RecyclerView grid(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static View cell(RecyclerView grid, int position, int viewId) {
        // Works only for positions whose view holder is currently bound; for any other position
        // the lookup returns null and this line throws.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** Hands the result of an activity that opener started back to opener. */
    protected static void returnResult(Activity opener, Intent started, Activity opened) {
        // Delivers the opened activity's recorded result code and intent to the opener's
        // onActivityResult, as the system does when the opened screen closes.
        shadowOf(opener).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idle();
    }
}
