/*
 * Loads one native banner ad through the ad SDK and pins it at the top center of the game
 * activity's content. init creates mTTAdNative and must precede onShowBanner, which requests one
 * ad asynchronously and, on success, swaps the previous banner for a freshly inflated native_ad
 * layout filled by setAdData. AdsManager drives it: open-banner and native requests call
 * onShowBanner, and close requests hide the static bannerView. bannerView and mCreativeButton are
 * shared by the load callback, the download listener and the dislike handler, separately from the
 * same-named fields in Interaction_AD.
 */
package com.privino.ads.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

import sgesayh.asaewwwa.azseg.GameActivity;

/**
 * 原生横幅广告
 */
public class Manager_AD  {
    /**
     * Null until init runs; onShowBanner uses it without a check.
     */
    static public TTAdNative mTTAdNative;
    /**
     * Current banner view, also read by AdsManager.oppenCLOSE_BANNER to hide it; a hidden banner
     * stays attached until the next load removes it.
     */
    static public View bannerView;
    /**
     * Button of the current banner and target of this class's download listener, which skips its
     * updates while this is null.
     */
    static public Button mCreativeButton;
    static public FrameLayout mBannerContainer;
    public static void init() {
        // Same window flags as Interaction_AD.init; adding them again changes nothing, and they
        // affect the whole activity window.
        GameActivity.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(GameActivity.activity);
        TTAdManagerHolder.get().requestPermissionIfNecessary(GameActivity.activity);
    }
    public static int getScreenWidth(){
        // Width in pixels from the default display's metrics, recomputed on each call;
        // getScreenHeight mirrors it for height.
        WindowManager windowManager = (WindowManager) GameActivity.activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public static int getScreenHeight(){
        WindowManager windowManager = (WindowManager) GameActivity.activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    /**
     *   onShowBanner 广告展示
     */
    public static void onShowBanner()
    {
        // Requests a single TYPE_BANNER ad with an accepted image size of 200 by 200; the code id
        // selects which ad slot is loaded.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID"
                ) //原生横幅广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(200, 200)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1)
                .build();
        // Returns before any ad arrives; the callbacks touch views, so they rely on delivery on
        // the main thread.
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed load only shows a toast, so a banner hidden by a close request stays
                // hidden and stays attached.
                TToast.show(GameActivity.activity, "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // An empty list throws IndexOutOfBoundsException; a null first entry returns
                // before the current banner is removed.
                TTNativeAd temp_Ads=ads.get(0);
                if(temp_Ads==null)return;
                // The previous banner is removed, so only the newest banner stays in the hierarchy.
                if (bannerView!=null){
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                // With the button cleared, download callbacks from the old ad skip their updates
                // until setAdData sets the new button.
                if (mCreativeButton!=null){
                    mCreativeButton =null;
                }

                Log.e("Tag1","1");
                bannerView = View.inflate(GameActivity.activity, com.td.cjzc.m.R.layout.native_ad, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                // Top gravity with horizontal centering pins the WRAP_CONTENT banner to the top
                // edge of the content frame, centered across its width.
                layoutParams.gravity=Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                // The view has not been measured or laid out yet, so both values are 0 here; they
                // are only logged.
                int height = bannerView.getHeight();
                int width  = bannerView.getWidth();
                Log.e("Tag3----","" + height);
                Log.e("Tag3----","" + width);
                if(bannerView ==null)return;
                Log.e("Tag2","2");
                if (mCreativeButton!=null){
                    mCreativeButton =null;
                }
                GameActivity.activity.addContentView(bannerView,layoutParams);
                Log.e("Tag3","3");
                Log.e("Tag4","4");
                // setAdData points mCreativeButton at this banner's button, after which download
                // progress is shown there.
                setAdData(bannerView, temp_Ads );
            }
        });
    }
    /**
     * 下载状态监听，更新创意按钮文字
     */
    public static TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        // This shared listener reads the static mCreativeButton on every callback rather than
        // holding a button, so progress of an earlier download ad shows on whichever banner is
        // current.
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton == null) {
                return;
            }
            // Long integer division: 300 of 1200 bytes gives 30000 / 1200 = 25; a total of 0 or
            // less shows 0, so no division by zero occurs. Paused progress below follows the same
            // rule.
            if (totalBytes <= 0L) {
                mCreativeButton.setText("下载中 percent: 0");
            } else {
                mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
            }

        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton == null) {
                return;
            }
            if (totalBytes <= 0L) {
                mCreativeButton.setText("下载暂停 percent: 0");
            } else {
                mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
            }

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton == null) {
                return;
            }
            mCreativeButton.setText("重新下载");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton == null) {
                return;
            }
            mCreativeButton.setText("点击打开");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton == null) {
                return;
            }
            mCreativeButton.setText("点击安装");
        }
    };

    /**
     * 设置广告的显示内容
     */
    public static void setAdData(View floatUIView, final TTNativeAd ad) {
        //标题
        TextView ad_native_ad_title = floatUIView.findViewById(com.td.cjzc.m.R.id.tv_native_ad_title);
        // These lookups assume native_ad defines each id; a missing one yields null and the next
        // call throws NullPointerException.
        ad_native_ad_title.setText(ad.getTitle());
        //描述
        TextView ad_native_ad_desc = floatUIView.findViewById(com.td.cjzc.m.R.id.tv_native_ad_desc);
        ad_native_ad_desc.setText(ad.getDescription());
        //dislike按钮
        ImageView ad_native_dislike = floatUIView.findViewById(com.td.cjzc.m.R.id.img_native_dislike);
        bindDislikeAction(ad,ad_native_dislike);
        //获取图片列表
        List<TTImage> imgList = ad.getImageList();
        // Only the first listed image, and only when valid, is loaded; Glide fetches it
        // asynchronously and ties the request to the activity's lifecycle. With no valid image the
        // ImageView keeps the layout's content.
        if (imgList != null && !imgList.isEmpty()) {
            TTImage image = imgList.get(0);
            if (image != null && image.isValid()) {
                ImageView iv_native_image = floatUIView.findViewById(com.td.cjzc.m.R.id.iv_native_image);
                Glide.with(GameActivity.activity).load(image.getImageUrl()).into(iv_native_image);
            }
        }
        Log.e("Tag5","5");
        //图标
        TTImage image = ad.getIcon();
        // The icon is checked and loaded independently of the main image.
        if (image != null && image.isValid()) {
            ImageView iv_native_icon = floatUIView.findViewById(com.td.cjzc.m.R.id.iv_native_icon);
            Glide.with(GameActivity.activity).load(image.getImageUrl()).into(iv_native_icon);
        }
        Log.e("Tag6","6");
        //可根据广告类型，为交互区域设置不同提示信息
        mCreativeButton = floatUIView.findViewById(com.td.cjzc.m.R.id.btn_native_creative);
        // Download ads get the shared listener and keep the layout's button text until its first
        // callback; dial and browser or landing-page types get fixed labels; any other type hides
        // the button and shows a toast.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(GameActivity.activity);
                mCreativeButton.setVisibility(View.VISIBLE);
                //绑定下载状态监听
                ad.setDownloadListener(mDownloadListener);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
                TToast.show(GameActivity.activity, "交互类型异常");
        }
        Log.e("Tag7","7");
        //将广告和可点击的view进行绑定
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(floatUIView);
        Log.e("Tag8","8");
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCreativeButton);
        Log.e("Tag9","9");
        // The cast requires the layout root to be a ViewGroup. The whole banner is the click area
        // and the button the creative view; the callbacks below only show toasts and change no
        // state.
        ad.registerViewForInteraction((ViewGroup) floatUIView, clickViewList, creativeViewList, ad_native_dislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    TToast.show(GameActivity.activity, "广告" + ad.getTitle() + "被点击");
                }
            }
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    TToast.show(GameActivity.activity, "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }
            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    TToast.show(GameActivity.activity, "广告" + ad.getTitle() + "展示");
                }
            }
        });
    }

    /**
     * 绑定dislike按钮，点击后隐藏广告
     * @param ad
     * @param dislikeView
     */
    public static void bindDislikeAction(TTNativeAd ad, View dislikeView) {
        ad.getDislikeDialog(GameActivity.activity);
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the static bannerView, which is the banner holding this dislike button
                // since older banners are removed on load. The view is only hidden, the same state
                // AdsManager.oppenCLOSE_BANNER leaves it in, until the next load replaces it.
                bannerView.setVisibility(View.GONE);
                AdsManager.isShowBanner =true;
            }
        });
    }

}
