/*
 * Stand-in for the ad SDK's exit question listener (see com.yifants.sdk.SDKAgent).
 */
package com.yifants.sdk;

public interface ExitListener {
    void onExit();

    void onNo();
}
