/*
 * Checks the helpers behind the screens: CommonUtils' file copy, size and decimal formatting and
 * time text; SharedPref's values of each type and its reset; and StatusManager's lists when no
 * folder exists. It extends AppTestBase for the per-test folders and the Robolectric context.
 */
package com.melsavan.statusdownloaderpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melsavan.statusdownloaderpro.manager.StatusManager;
import com.melsavan.statusdownloaderpro.utils.CommonUtils;
import com.melsavan.statusdownloaderpro.utils.SharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

public class HelpersTest extends AppTestBase {

    @Test
    public void copyFileCopiesTheBytesAndSkipsAMissingSource() throws Exception {
        File source = write(StatusManager.mRoot, "a.jpg");
        File dest = new File(StatusManager.mRoot, "copy.jpg");

        CommonUtils.copyFile(source, dest);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(dest.toPath()));

        File missingCopy = new File(StatusManager.mRoot, "none-copy.jpg");
        // The source file was never written. copyFile must return without throwing and must not
        // create the destination.
        CommonUtils.copyFile(new File(StatusManager.mRoot, "none.jpg"), missingCopy);
        assertFalse(missingCopy.exists());
    }

    @Test
    public void formatSizePicksBinaryUnitsAndRoundsHalfDown() {
        assertEquals("0.0KB", CommonUtils.formatSize(0));
        // 1048575 bytes is one byte under 1 MiB, so the unit stays KB: 1048575/1024 = 1023.999…,
        // which prints as 1024.0 after rounding to one decimal.
        assertEquals("1024.0KB", CommonUtils.formatSize(1048575));
        // 1572864 = 1.5 × 1048576, so MB applies from 1 MiB; likewise 1073741824 is exactly 1 GiB.
        assertEquals("1.5MB", CommonUtils.formatSize(1572864));
        assertEquals("1.0GB", CommonUtils.formatSize(1073741824));
        // 2.25 gives 2.2 and 2.26 gives 2.3, so an exact half rounds down at the requested number
        // of digits.
        assertEquals("2.2", CommonUtils.formatDecimal(2.25, 1));
        assertEquals("2.3", CommonUtils.formatDecimal(2.26, 1));
    }

    @Test
    public void qualifiedTimeIsUnpaddedTwelveHourTimeWithItsMarker() {
        TimeZone zone = TimeZone.getDefault();
        // The expected strings are UTC wall times. The default zone is swapped here and restored
        // in finally so the change does not leak into other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("01/01/1970 12:0:0 AM", CommonUtils.getQualifiedTime(0));
            // (24+21) h 5 m 7 s after the epoch is 21:05:07 on 2 January, printed as 9:5:7 PM.
            // Minutes and seconds are not zero-padded, and midnight shows as 12.
            assertEquals("01/02/1970 9:5:7 PM", CommonUtils.getQualifiedTime(((24 + 21) * 3600 + 5 * 60 + 7) * 1000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sharedPrefStoresEachKindOfValueUntilReset() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPref pref = SharedPref.getInstance();
        // Starts from a reset so the defaults checked next are 0, null and false whatever earlier
        // code stored.
        pref.resetAllData(context);
        assertEquals(0, pref.getIntegerValue(context, "player"));
        assertNull(pref.getStringVlue(context, "name"));
        assertFalse(pref.getBooleanValue(context, "flag"));

        pref.setSharedValue(context, "player", 3);
        pref.setSharedValue(context, "name", "value");
        pref.setSharedValue(context, "flag", true);
        assertEquals(3, pref.getIntegerValue(context, "player"));
        assertEquals("value", pref.getStringVlue(context, "name"));
        assertTrue(pref.getBooleanValue(context, "flag"));

        // A second reset shows stored values are removed, not merely overwritten.
        pref.resetAllData(context);
        assertEquals(0, pref.getIntegerValue(context, "player"));
    }

    @Test
    public void statusListsAreEmptyWhenTheFoldersAreMissing() {
        // The setup points StatusManager at folders nothing has created, so each list must come
        // back empty rather than throw.
        assertTrue(StatusManager.getImageList().isEmpty());
        assertTrue(StatusManager.getVideoList().isEmpty());
        assertTrue(StatusManager.getOfflineImages().isEmpty());
    }
}
