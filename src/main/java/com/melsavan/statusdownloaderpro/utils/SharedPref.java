/*
 * Wraps the private SharedPreferences file named "ads" behind a lazily created singleton. Setters
 * commit each value at once; getters fall back to false, null or 0 when a key is missing. The
 * SharedPreferences handle is cached in a static field on first use, so the Context passed to
 * later calls is not used.
 */
package com.melsavan.statusdownloaderpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * Created by the first getInstance call. The method is synchronized so two threads cannot each
     * build one.
     */
    private static SharedPref sharedPref;
    private static SharedPreferences preference;
    private static String preferenceName = "ads";

    public static synchronized SharedPref getInstance() {
        if (sharedPref != null) {
            return sharedPref;
        } else {
            sharedPref = new SharedPref();
            return sharedPref;
        }
    }

    /**
     * Returns the cached handle when there is one, so only the first caller's context opens the
     * file.
     */
    public static SharedPreferences getPreferenceInstance(Context context) {

        if (preference != null) {
            return preference;
        } else {

            preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            return preference;
        }
    }

    public void setSharedValue(Context context, String key, String value) {

        // Called only to fill the static preference field, which the next line uses directly.
        getPreferenceInstance(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    public void setSharedValue(Context context, String key, int value) {

        getPreferenceInstance(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setSharedValue(Context context, String key, Boolean value) {

        getPreferenceInstance(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBooleanValue(Context context, String key) {

        SharedPreferences pref = getPreferenceInstance(context);
        // A missing key reads as false, the same as a stored false.
        return pref.getBoolean(key, false);
    }


    public String getStringVlue(Context context, String key) {

        SharedPreferences pref = getPreferenceInstance(context);
        // null means the key was never set.
        return pref.getString(key, null);
    }


    public int getIntegerValue(Context context, String key) {

        SharedPreferences pref = getPreferenceInstance(context);
        // A missing key and a stored 0 both return 0.
        return pref.getInt(key, 0);
    }


    public void resetAllData(Context context) {

        getPreferenceInstance(context);
        SharedPreferences.Editor editor = preference.edit();
        // Removes every key in the "ads" file, including keys that were not set through this
        // class.
        editor.clear();
        editor.commit();
    }
}
