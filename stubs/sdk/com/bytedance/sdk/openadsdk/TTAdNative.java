// Stand-in for the ad SDK (an ad service, not rebuilt here): only the members that the project calls.
// It serves the ads that it is given (the ad network's part, played by the example and the tests):
// each load answers with the next ad waiting for the slot's code id, or with an error when none waits.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class TTAdNative {
    public static final int ERROR_NO_AD = -1;
    public static final Map<String, Queue<Object>> served = new HashMap<>();

    /** Gives an ad to serve to the next load for codeId. */
    public static void serve(String codeId, Object ad) {
        served.computeIfAbsent(codeId, k -> new ArrayDeque<>()).add(ad);
    }

    private static Object next(AdSlot slot) {
        Queue<Object> ads = served.get(slot.getCodeId());
        return ads == null ? null : ads.poll();
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        Object ad = next(slot);
        if (ad == null) {
            listener.onError(ERROR_NO_AD, "no ad for " + slot.getCodeId());
        } else {
            listener.onNativeAdLoad(Collections.singletonList((TTNativeAd) ad));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Object ad = next(slot);
        if (ad == null) {
            listener.onError(ERROR_NO_AD, "no ad for " + slot.getCodeId());
        } else {
            listener.onRewardVideoAdLoad((TTRewardVideoAd) ad);
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Object ad = next(slot);
        if (ad == null) {
            listener.onError(ERROR_NO_AD, "no ad for " + slot.getCodeId());
        } else {
            listener.onFullScreenVideoAdLoad((TTFullScreenVideoAd) ad);
        }
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(java.util.List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
