/*
 * Stand-in for the ad SDK's ad listener (see com.yifants.sdk.SDKAgent).
 */
package com.yifants.sdk;

import com.yifants.ads.model.AdBase;

public interface AdListener {
    void onAdLoadSucceeded(AdBase adBase);

    void onAdShow(AdBase adBase);

    void onAdClicked(AdBase adBase);

    void onAdClosed(AdBase adBase);

    void onAdNoFound(AdBase adBase);

    void onAdError(AdBase adBase, String message, Exception e);

    void onRewarded(AdBase adBase);
}
