/*
 * Loads one reward video ad at a time and keeps it in a static field until the game asks to show
 * it. init must run first, because it creates the TTAdNative that loadAd uses without a null
 * check. A successful load stores the ad and attaches a listener. That listener tells the game of
 * a verified reward through AdsManager.doAdsCallback, and it starts the next load when the ad
 * closes. showvido hands the stored ad to GameActivity.activity and clears the field, so each
 * loaded ad goes through showvido once.
 */
package com.privino.ads.manage;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import sgesayh.asaewwwa.azseg.GameActivity;

/**
 * 激励视频广告
 */
public class RewardVideo_AD {
    /**
     * Null until init runs, and loadAd dereferences it directly, so loadAd called before init
     * throws NullPointerException.
     */
    static public TTAdNative mTTAdNative;
    /**
     * The loaded ad that has not been shown yet. It is null before the first load, after each
     * show, and after a failed load.
     */
    static public TTRewardVideoAd mttRewardVideoAd;
    public static void init() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(GameActivity.activity);
        loadAd();
    }
    public static void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")//激励视频id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        // A failed load only shows a toast and does not retry, so no ad is available until
        // something calls loadAd again.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(GameActivity.activity, "load error : " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Replaces any earlier ad that was loaded but never shown.
                mttRewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("RewardVideo_AD", "show");
                    }
                    @Override
                    public void onVideoComplete() {
                        Log.e("RewardVideo_AD", "complete");
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //通知游戏发放奖励
                        if (rewardVerify) {
                            // Passes the video type's ordinal, the request index kept in
                            // AdsManager.AdsIndex, and true. A reward that fails verification
                            // tells the game nothing.
                            AdsManager.doAdsCallback(AdsManager.ADS_TYPE.ADS_VIDEO.ordinal(), AdsManager.AdsIndex, true);
                        }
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
     *   showvido 展示已加载的激励视频
     */
    public static void showvido() {
        // Hit when the last load failed, or when the previous ad was shown and its close has not
        // yet loaded another one.
        if (mttRewardVideoAd == null) {
            TToast.show(GameActivity.activity, "请先加载广告");
            return;
        }
        // Cleared before showing, because closing the ad loads the next one into this field.
        TTRewardVideoAd ad = mttRewardVideoAd;
        mttRewardVideoAd = null;
        ad.showRewardVideoAd(GameActivity.activity);
    }
}
