/*
 * Stand-in for the ad SDK: an ad service with no ad network behind it. Each call is logged with
 * its arguments, no ad is ever available, and each show call tells the AdListener that no ad was
 * found. The exit question is a plain dialog.
 */
package com.yifants.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.yifants.ads.model.AdBase;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static AdListener adListener;

    public static void setAdListener(AdListener listener) {
        Log.i(TAG, "setAdListener " + listener);
        adListener = listener;
    }

    public static void setGDPRListener(GDPRListener listener) {
        Log.i(TAG, "setGDPRListener " + listener);
    }

    public static void onCreate(Activity activity, InitCallback callback) {
        Log.i(TAG, "onCreate " + activity);
        // Both start-up callbacks run at once on the calling thread, with no set-up done between
        // them, so code waiting for onEnd gets it before onCreate returns.
        callback.onStart();
        callback.onEnd();
    }

    public static void onLoadAds(Activity activity) {
        Log.i(TAG, "onLoadAds " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        Log.i(TAG, "showExit " + activity);
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Yes", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        Log.i(TAG, "exit " + activity);
        activity.finish();
    }

    /**
     * This stub always answers false, as hasVideo and hasNative do, whatever the page, so no ad
     * ever counts as ready.
     */
    public static boolean hasInterstitial(String page) {
        Log.i(TAG, "hasInterstitial " + page);
        return false;
    }

    public static void showInterstitial(String page, int flags) {
        Log.i(TAG, "showInterstitial " + page + " " + flags);
        noAd("interstitial", page);
    }

    public static void hideInterstitial(Activity activity) {
        Log.i(TAG, "hideInterstitial " + activity);
    }

    public static boolean hasVideo(String page) {
        Log.i(TAG, "hasVideo " + page);
        return false;
    }

    public static void showVideo(String page) {
        Log.i(TAG, "showVideo " + page);
        noAd("video", page);
    }

    public static boolean hasNative(String page) {
        Log.i(TAG, "hasNative " + page);
        return false;
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String page) {
        Log.i(TAG, "showNative " + width + "x" + height + " at " + x + "," + y + " " + page);
        noAd("native", page);
    }

    public static void hideNative(Activity activity) {
        Log.i(TAG, "hideNative " + activity);
    }

    public static void showBanner(Activity activity, int gravity, float rate) {
        Log.i(TAG, "showBanner gravity=" + gravity + " rate=" + rate);
        noAd("banner", null);
    }

    public static void hideBanner(Activity activity) {
        Log.i(TAG, "hideBanner " + activity);
    }

    public static void setLevel(int level) {
        Log.i(TAG, "setLevel " + level);
    }

    public static void setHomeShowInterstitial(boolean show) {
        Log.i(TAG, "setHomeShowInterstitial " + show);
    }

    private static void noAd(String type, String page) {
        if (adListener != null) {
            adListener.onAdNoFound(new AdBase(type, page));
        }
    }
}
