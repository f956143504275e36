/*
 * Stand-in for the ad SDK's start-up callback (see com.yifants.sdk.SDKAgent).
 */
package com.yifants.sdk;

public interface InitCallback {
    void onStart();

    void onEnd();
}
