/*
 * Loads a full-screen video ad into a static field and shows it on request, following the same
 * cycle as the reward video but with no reward callback. init must come first, since loadAd uses
 * mTTAdNative without a check. Each successful load stores the ad and hooks a listener that only
 * logs show and completion, and starts the next load on close. showvido clears the field before
 * showing, so the same ad is never shown twice through it.
 */
package com.privino.ads.manage;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import sgesayh.asaewwwa.azseg.GameActivity;

/**
 * 穿山甲全屏视频广告
 */
public class Video_AD {
    /**
     * Null until init, so loadAd throws NullPointerException if it is called earlier.
     */
    static public TTAdNative mTTAdNative;
    /**
     * The ad loaded but not yet shown. It is null after a show, and it stays null after a failed
     * load until loadAd succeeds.
     */
    static public TTFullScreenVideoAd mttFullVideoAd;
    public static void init() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(GameActivity.activity);
        loadAd();
    }
    public static void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULL_VIDEO_CODE_ID")//全屏视频id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        // On error only a toast is shown; nothing retries the load.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(GameActivity.activity, "load error : " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Overwrites an ad that was loaded but not yet shown.
                mttFullVideoAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("Video_AD", "show");
                    }
                    @Override
                    public void onVideoComplete() {
                        Log.e("Video_AD", "complete");
                    }
                    @Override
                    public void onAdClose() {
                        //关闭后加载下一个广告
                        loadAd();
                    }
                });
            }
        });
    }
    /**
     *   showvido 展示已加载的全屏视频
     */
    public static void showvido() {
        // Null if the load failed, or if the last ad was shown and no new load has completed
        // since.
        if (mttFullVideoAd == null) {
            TToast.show(GameActivity.activity, "请先加载广告");
            return;
        }
        // Cleared before showing, because closing the ad loads the next one into this field.
        TTFullScreenVideoAd ad = mttFullVideoAd;
        mttFullVideoAd = null;
        ad.showFullScreenVideoAd(GameActivity.activity);
    }
}
