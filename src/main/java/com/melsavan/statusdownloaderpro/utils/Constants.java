/*
 * Public, non-final strings for the ad account ID and the interstitial ad units of the welcome
 * screen, image slider and video player.
 */
package com.melsavan.statusdownloaderpro.utils;

public class Constants {
    public static String ACCOUNT_ID = "YOUR_ADMOB_APP_ID";
    public static String INTERSTIAL_AD_UNIT_WELCOME = "YOUR_INTERSTITIAL_AD_UNIT_ID_WELCOME";
    public static String INTERSTIAL_AD_UNIT_IMAGE_SLIDER = "YOUR_INTERSTITIAL_AD_UNIT_ID_IMAGE_SLIDER";
    public static String INTERSTIAL_AD_UNIT_VIDEO_PLAYER = "YOUR_INTERSTITIAL_AD_UNIT_ID_VIDEO_PLAYER";
}
