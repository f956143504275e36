/*
 * Stand-in for the ad SDK's GDPR consent listener (see com.yifants.sdk.SDKAgent).
 */
package com.yifants.sdk;

public interface GDPRListener {
    void agree();

    void disagree();
}
