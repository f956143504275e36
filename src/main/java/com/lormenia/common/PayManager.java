/*
 * Forwards the game activity's lifecycle, purchase and exit calls to one payment plugin kept in
 * static fields, and starts UMeng analytics with an app key read from the manifest's application
 * meta-data. onActivityCreate must run first: it fills sActivity and sPlugin, and every later
 * method but onActivityPause dereferences sPlugin, so calling them earlier throws
 * NullPointerException.
 */
package com.lormenia.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lormenia.gp.PayGP;
import com.om.umeng.UMeng;

public class PayManager {
    private static final String TAG = "PayManager";
    private static Activity sActivity;
    private static AbstractPayPlugin sPlugin;

    public static void onActivityCreate(Activity activity) {
        sActivity = activity;
        // A new PayGP replaces any plugin from an earlier create, so each creation binds a fresh
        // plugin to the new activity.
        sPlugin = new PayGP();
        sPlugin.onActivityCreate(activity);
        UMeng.init(activity, getMetaData(activity, UMeng.UMENG_APPKEY));
    }

    private static String getMetaData(Activity activity, String name) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Without application meta-data, metaData is null, and a missing key also gives null,
            // so UMeng.init can receive a null app key.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaData:" + name, e);
            return null;
        }
    }

    public static void onActivityPause() {
        UMeng.onActivityPause(sActivity);
    }

    public static void onActivityResume() {
        UMeng.onActivityResume(sActivity, sPlugin.getUMengChannelPrefix());
    }

    public static void onActivityDestroy() {
        sPlugin.onActivityDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        sPlugin.onActivityResult(requestCode, resultCode, data);
    }

    public static void pay(String productId, String payCode, String orderInfo, String goodsName,
                           IPayPlugin.IPayListener listener) {
        sPlugin.pay(productId, payCode, orderInfo, goodsName, listener);
    }

    public static boolean onApplicationExit() {
        return sPlugin.onApplicationExit();
    }
}
