/*
 * Drives AdsManager from outside under Robolectric. Each test queues ads per code id with
 * TTAdNative.serve, launches GameActivity, sends requests through sendAds or FullVideo, and
 * advances the main looper with run. It then checks the ad views in the content frame, the toasts,
 * the started activities and the calls recorded by ShadowAdsManager. setUp resets the static ad
 * state first, because every ad class keeps its state in static fields that would otherwise carry
 * over from one test to the next. Ads that the start loads must be served before launch.
 */
package com.privino.ads.manage;

import static com.privino.ads.manage.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.td.cjzc.m.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import host.ShadowAdsManager;
import sgesayh.asaewwwa.azseg.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private GameActivity activity;

    @Before
    public void setUp() {
        // Clears served ads, static ad fields and recorded game calls, so each test starts from an
        // unlaunched game.
        newGame();
    }

    /** Gives ad to the slot of request type (0 banner, 2 interstitial), requests it and returns its view. */
    private View show(int type, TTNativeAd ad) {
        // Type 0 maps to the banner code id, and any other type, such as 2, maps to the
        // interstitial code id.
        TTAdNative.serve(type == 0 ? BANNER : INTERACTION, ad);
        AdsManager.sendAds(type, 0);
        // 1100 ms covers the interstitial's one-second delay; a banner appears sooner.
        run(1100);
        List<View> ads = adViews(activity);
        // The newest view is last, because adViews lists them oldest first.
        return ads.get(ads.size() - 1);
    }

    @Test
    public void startSetsUpTheAdsAndTheFullVideoTenSecondsLater() {
        // The reward ad is queued before launch because init loads it during onCreate.
        TTRewardVideoAd reward = new TTRewardVideoAd();
        TTFullScreenVideoAd video = new TTFullScreenVideoAd();
        TTAdNative.serve(REWARD, reward);
        TTAdNative.serve(FULL_VIDEO, video);
        activity = launch();
        assertSame(activity, AdsManager.context);
        assertNotNull(Manager_AD.mTTAdNative);
        assertNotNull(Interaction_AD.mTTAdNative);
        assertSame(reward, RewardVideo_AD.mttRewardVideoAd);
        // At 9.8 s the full video's SDK handle still does not exist; by 10 s it has been created
        // and has loaded the served video.
        run(9800);
        assertNull(Video_AD.mTTAdNative);
        run(200);
        assertSame(video, Video_AD.mttFullVideoAd);
    }

    @Test
    public void bannerShowsTheServedAdAtTopCentreAndRemovesTheOneBefore() throws Exception {
        activity = launch();
        View first = show(0, nativeAd("first", TTAdConstant.INTERACTION_TYPE_BROWSER));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        assertEquals("first", text(first, R.id.tv_native_ad_title));
        assertEquals("first desc", text(first, R.id.tv_native_ad_desc));
        assertTrue(imagesShown(first));

        // A 0 by 0 image; the check 500 ms later expects that no drawable was ever set for it.
        TTImage noSize = new TTImage(0, 0, png("image", 0xFF00FF00));
        View second = show(0, new TTNativeAd("second", "", null, Arrays.asList(noSize), TTAdConstant.INTERACTION_TYPE_BROWSER));
        // Showing a second banner detaches the first one from the content frame.
        assertNull(first.getParent());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("second", text(second, R.id.tv_native_ad_title));
        run(500);
        assertNull(((ImageView) second.findViewById(R.id.iv_native_image)).getDrawable());
    }

    @Test
    public void interstitialShowsInTheCentreOneSecondAfterTheRequestInPlaceOfTheOneBefore() throws Exception {
        activity = launch();
        TTAdNative.serve(INTERACTION, nativeAd("plaque", TTAdConstant.INTERACTION_TYPE_BROWSER));
        AdsManager.sendAds(2, 0);
        // Nothing shows at 999 ms; by 1099 ms the interstitial is in place, so the delay is one
        // second.
        run(999);
        assertTrue(adViews(activity).isEmpty());
        run(100);
        View ad = adViews(activity).get(0);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        assertEquals("plaque", text(ad, R.id.tv_native_ad_title));
        assertEquals("plaque desc", text(ad, R.id.tv_native_ad_desc));
        assertTrue(imagesShown(ad));
        View next = show(2, nativeAd("next", TTAdConstant.INTERACTION_TYPE_BROWSER));
        // The new interstitial replaced the old one rather than being stacked on top of it.
        assertEquals(Arrays.asList(next), adViews(activity));
    }

    @Test
    public void creativeButtonFollowsTheInteractionType() throws Exception {
        activity = launch();
        // The same button rules hold for the banner (type 0) and the interstitial (type 2).
        for (int type : new int[]{0, 2}) {
            TTNativeAd download = nativeAd("download", TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
            Button button = show(type, download).findViewById(R.id.btn_native_creative);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Showing a download-type ad registers a listener so that download progress can reach
            // the button.
            assertNotNull(download.getDownloadListener());
            assertEquals("立即拨打", show(type, nativeAd("dial", TTAdConstant.INTERACTION_TYPE_DIAL))
                    .<Button>findViewById(R.id.btn_native_creative).getText().toString());
            assertEquals("查看详情", show(type, nativeAd("browser", TTAdConstant.INTERACTION_TYPE_BROWSER))
                    .<Button>findViewById(R.id.btn_native_creative).getText().toString());
            assertEquals("查看详情", show(type, nativeAd("landing", TTAdConstant.INTERACTION_TYPE_LANDING_PAGE))
                    .<Button>findViewById(R.id.btn_native_creative).getText().toString());
            ShadowToast.reset();
            // 99 is none of the four interaction types, so the button is hidden and a toast
            // reports the unexpected type.
            button = show(type, nativeAd("other", 99)).findViewById(R.id.btn_native_creative);
            assertEquals(View.GONE, button.getVisibility());
            assertTrue(ShadowToast.showedToast("交互类型异常"));
        }
    }

    @Test
    public void downloadProgressShowsOnTheCreativeButton() throws Exception {
        activity = launch();
        for (int type : new int[]{0, 2}) {
            TTNativeAd ad = nativeAd("download", TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
            Button button = show(type, ad).findViewById(R.id.btn_native_creative);
            TTAppDownloadListener sdk = ad.getDownloadListener();
            sdk.onIdle();
            assertEquals("开始下载", button.getText().toString());
            // A total of 1200 with 300 received gives 300 × 100 / 1200 = 25.
            sdk.onDownloadActive(1200, 300, "app.apk", "app");
            assertEquals("下载中 percent: 25", button.getText().toString());
            // A total of 0 gives 0 percent instead of failing on a division by zero.
            sdk.onDownloadActive(0, 300, "app.apk", "app");
            assertEquals("下载中 percent: 0", button.getText().toString());
            // 1023 × 100 / 2048 is 49.95, and the shown 49 confirms that the value is truncated,
            // not rounded.
            sdk.onDownloadPaused(2048, 1023, "app.apk", "app");
            assertEquals("下载暂停 percent: 49", button.getText().toString());
            // A negative total also yields 0 percent.
            sdk.onDownloadPaused(-1, 300, "app.apk", "app");
            assertEquals("下载暂停 percent: 0", button.getText().toString());
            sdk.onDownloadFailed(1200, 300, "app.apk", "app");
            assertEquals("重新下载", button.getText().toString());
            sdk.onDownloadFinished(1200, "app.apk", "app");
            assertEquals("点击安装", button.getText().toString());
            sdk.onInstalled("app.apk", "app");
            assertEquals("点击打开", button.getText().toString());
        }
    }

    @Test
    public void dislikeHidesTheAd() throws Exception {
        activity = launch();
        for (int type : new int[]{0, 2}) {
            // The flag is cleared first, so the later assertion proves that the dislike click is
            // what sets it to true.
            AdsManager.isShowBanner = false;
            View ad = show(type, nativeAd("ad", TTAdConstant.INTERACTION_TYPE_BROWSER));
            ad.findViewById(R.id.img_native_dislike).performClick();
            assertEquals(View.GONE, ad.getVisibility());
            assertTrue(AdsManager.isShowBanner);
        }
    }

    @Test
    public void tapsAndShowingGiveToasts() throws Exception {
        activity = launch();
        for (int type : new int[]{0, 2}) {
            ShadowToast.reset();
            View ad = show(type, nativeAd("T" + type, TTAdConstant.INTERACTION_TYPE_BROWSER));
            // The toast text embeds the ad's title, which is T0 or T2 here, so each loop checks
            // its own ad.
            assertTrue(ShadowToast.showedToast("广告T" + type + "展示"));
            ad.performClick();
            assertTrue(ShadowToast.showedToast("广告T" + type + "被点击"));
            ad.findViewById(R.id.btn_native_creative).performClick();
            assertTrue(ShadowToast.showedToast("广告T" + type + "被创意按钮被点击"));
        }
    }

    @Test
    public void noAdToServeGivesTheLoadErrorToast() {
        activity = launch();
        // With nothing served, the load error toast carries code -1 and the code id. The banner's
        // toast comes within 100 ms, the interstitial's within 1100 ms, and neither adds a view.
        AdsManager.sendAds(0, 0);
        run(100);
        assertTrue(ShadowToast.showedToast("load error : -1, no ad for " + BANNER));
        AdsManager.sendAds(2, 0);
        run(1100);
        assertTrue(ShadowToast.showedToast("load error : -1, no ad for " + INTERACTION));
        assertTrue(adViews(activity).isEmpty());
    }

    @Test
    public void rateOpensTheStorePage() {
        TTRewardVideoAd reward = new TTRewardVideoAd();
        TTAdNative.serve(REWARD, reward);
        activity = launch();
        // Request type 4 starts an ACTION_VIEW intent for the store page.
        AdsManager.sendAds(4, 0);
        run(100);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.td.jehb.nearme.gamecenter", intent.getDataString());
        // Two requests sent before either is handled: each is handled with its own type and index.
        AdsManager.sendAds(3, 7);
        AdsManager.sendAds(4, 0);
        run(100);
        assertTrue(reward.shown);
        assertEquals(Arrays.asList("3, 7, true"), ShadowAdsManager.told);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardVideoTellsTheGameOfTheReward() {
        // Two rewards are queued: the first is loaded at launch and the second is loaded after the
        // first has been shown.
        TTRewardVideoAd first = new TTRewardVideoAd();
        TTRewardVideoAd second = new TTRewardVideoAd();
        TTAdNative.serve(REWARD, first);
        TTAdNative.serve(REWARD, second);
        activity = launch();
        AdsManager.sendAds(3, 7);
        run(100);
        assertTrue(first.shown);
        assertEquals(Arrays.asList("3, 7, true"), ShadowAdsManager.told);
        AdsManager.sendAds(3, 8);
        run(100);
        assertTrue(second.shown);
        ShadowToast.reset();
        // No third reward is queued, so the request toasts and the game is told nothing more.
        AdsManager.sendAds(3, 9);
        run(100);
        assertTrue(ShadowToast.showedToast("请先加载广告"));
        assertEquals(Arrays.asList("3, 7, true", "3, 8, true"), ShadowAdsManager.told);
    }

    @Test
    public void fullVideoShowsInsteadOfTheBannerOnce() throws Exception {
        TTFullScreenVideoAd video = new TTFullScreenVideoAd();
        TTAdNative.serve(FULL_VIDEO, video);
        TTAdNative.serve(BANNER, nativeAd("banner", TTAdConstant.INTERACTION_TYPE_BROWSER));
        activity = launch();
        run(10100);
        // Called after 10.1 s, once the full video has loaded. The video shows and no banner
        // appears in its place.
        AdsManager.FullVideo(0, 2);
        run(100);
        assertTrue(video.shown);
        assertTrue(adViews(activity).isEmpty());
        // The next banner request shows a banner normally again.
        AdsManager.sendAds(0, 1);
        run(100);
        assertEquals("banner", text(adViews(activity).get(0), R.id.tv_native_ad_title));
    }

    @Test
    public void closeBannerHidesTheBannerAndNeedsNone() throws Exception {
        activity = launch();
        // Closing when no banner exists adds no view and does not fail.
        AdsManager.sendAds(1, 0);
        run(100);
        assertTrue(adViews(activity).isEmpty());
        View banner = show(0, nativeAd("banner", TTAdConstant.INTERACTION_TYPE_BROWSER));
        AdsManager.sendAds(1, 0);
        run(100);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeShowsTheNativeBannerAndCloseNativeHidesIt() throws Exception {
        activity = launch();
        TTAdNative.serve(BANNER, nativeAd("native", TTAdConstant.INTERACTION_TYPE_BROWSER));
        // Type 5 shows a banner from the banner code id, and type 6 only hides it, leaving it in
        // the content frame.
        AdsManager.sendAds(5, 0);
        run(100);
        View banner = adViews(activity).get(0);
        assertEquals("native", text(banner, R.id.tv_native_ad_title));
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdsManager.sendAds(6, 0);
        run(100);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
