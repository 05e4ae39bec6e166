package com.privino.ads.manage;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Hands out the ad SDK's manager, one for the whole game.
 */
public class TTAdManagerHolder {
    private static TTAdManager sManager;

    public static TTAdManager get() {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }
}
