/*
 * Contract between PayManager and a payment channel. The plugin follows the host activity's
 * lifecycle, runs a purchase and reports its outcome through IPayListener, and answers queries
 * about its channel and exit handling.
 */
package com.lormenia.common;

import android.app.Activity;
import android.content.Intent;

public interface IPayPlugin {

    interface IPayListener {
        void onResult(boolean paid, String productId, int state);
    }

    void onActivityCreate(Activity activity);

    void onActivityDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void pay(String productId, String payCode, String orderInfo, String goodsName, IPayListener listener);

    String getPayChannelID();

    boolean onApplicationExit();

    boolean getSettingSDKExit();

    String getUMengChannelIDCompoundPrefix();

    int getSupportedOperators();

    int getPluginID();
}
