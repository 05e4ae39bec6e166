/*
 * Routes ad requests, each given as an int type and an index, through a Handler to the banner,
 * interstitial, video or rating action that type names. adsInit must run first, on a thread with a
 * Looper, because it builds the handler that sendAds and FullVideo post to and stores the activity
 * used for intents. The int type is an ADS_TYPE ordinal carried in msg.what and mapped back in
 * handleMessage. The isVid flag, set by FullVideo and consumed by oppenBanner, turns one
 * open-banner request into a video.
 */
package com.privino.ads.manage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import sgesayh.asaewwwa.azseg.GameActivity;

public class AdsManager {
    /**
     * Ordinals are the int protocol: sendAds and handleMessage index values() with the caller's
     * number, so 0 is ADS_OPEN_BANNER and 6 is ADS_CLOSE_NATIVE, and reordering constants changes
     * what every caller's int means.
     */
    public enum ADS_TYPE{
        ADS_OPEN_BANNER,
        ADS_CLOSE_BANNER,
        ADS_PLAQUE,
        ADS_VIDEO,
        ADS_FIVESTAR,
        ADS_NATIVE,
        ADS_CLOSE_NATIVE,
    }

    public static final int MSG_TYPE_ADS = 0;
    static public ADS_TYPE AdsType = ADS_TYPE.ADS_OPEN_BANNER;
    static public int AdsIndex = -1;
    static public boolean isShowBanner = true;//banner广告显示状态
    static public boolean isShowVideo = false;//视频广告是否播放
    //初始化广告
    static public void adsInit(){
        // Must run before sendAds or FullVideo, which otherwise throw NullPointerException on the
        // null handler.
        context = GameActivity.activity;
        // The implicit Handler() constructor binds to the calling thread's Looper and throws if it
        // has none; every request is then dispatched on that thread.
        handler = new JniAdsHandler((GameActivity)context);
        Interaction_AD.init();
        RewardVideo_AD.init();
        Manager_AD.init();
        //延迟10秒初始化穿山甲视频广告
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A request that reaches Video_AD.showvido within 10000 ms after adsInit runs
                // before this init call.
                Video_AD.init();
            }
        }, 1000 * 10);

    }
    /**
     * FullVideo sets 100; the next oppenBanner resets it to 0 and shows a video instead of a
     * banner. If FullVideo sends another type, the flag waits for a later open-banner request.
     */
    static public int isVid=0;
    static public void playAds(){
    }
    static public void oppenBanner(){
       if(isVid==100){
            isVid=0;
           Video_AD.showvido();
       }else {
           Manager_AD.onShowBanner();
       }
    }
    static public void oppenCLOSE_BANNER(){
        // Only hides Manager_AD's banner, which stays attached until its next load removes it;
        // Interaction_AD's view is not touched.
        if(Manager_AD.bannerView!=null){
            Manager_AD.bannerView.setVisibility(View.GONE);
        }
    }
    static public void oppenADS_PLAQUE(){
        //延迟1秒展示穿山甲插屏广告
        Log.e("oppenADS_PLAQUE","1");
        // Nothing cancels this delayed post, so two requests within 1000 ms start two loads, each
        // replacing the previous interstitial view.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Interaction_AD.onShowBanner();
            }
        }, 1000 * 1);
    }
    static public void oppenADS_VIDEO(){
        Log.e("oppenADS_VIDEO","1");
        RewardVideo_AD.showvido();
    }
    static public void oppenADS_NATIVE(){
        Manager_AD.onShowBanner();
    }
    static public void oppenADS_NATIVEsmall(){

    }

    static public void oppenADS_NATIVEBig(){

    }
    static public void oppenADS_CLOSE_NATIVE(){
        oppenCLOSE_BANNER();
    }

    static public class JniAdsHandler extends Handler {

        WeakReference<GameActivity> mActivity;
        JniAdsHandler(GameActivity activity) {
            mActivity = new WeakReference<GameActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Each message carries its own type and index, so requests queued before the first is
            // handled each act on their own.
            AdsIndex = msg.arg1;
            // sendAds and FullVideo already throw ArrayIndexOutOfBoundsException for a type
            // outside 0..6 before posting.
            switch (ADS_TYPE.values()[msg.what])
            {
                case ADS_OPEN_BANNER:{
                    oppenBanner();
                 break;
                }
                case ADS_CLOSE_BANNER:{
                 oppenCLOSE_BANNER();
                 break;
                }
                case ADS_PLAQUE:{
                 oppenADS_PLAQUE();
                 break;
                }
                case ADS_VIDEO:{
                 oppenADS_VIDEO();
                 break;
                }
                case ADS_FIVESTAR:{
                 //跳转应用市场评分
                 Intent intent = new Intent();
                 intent.setAction(Intent.ACTION_VIEW);
                 intent.setData(Uri.parse("market://details?id=com.td.jehb.nearme.gamecenter"));
                 // context is the activity stored by adsInit; startActivity throws
                 // ActivityNotFoundException if no app handles market: URIs.
                 context.startActivity(intent);
                 break;
                }
                case ADS_NATIVE:{
                 oppenADS_NATIVE();
                 break;
                }
                case ADS_CLOSE_NATIVE:{
                 oppenADS_CLOSE_NATIVE();
                 break;
                }
                default:
                    break;
            }
        }
    }

    static public Context context = null;
    static public Handler handler = null;

    /**
     * Example: sendAds(3, 2) sets AdsType to ADS_VIDEO and AdsIndex to 2 on the caller's thread,
     * then handleMessage calls oppenADS_VIDEO on the Looper thread, rewriting AdsIndex from arg1.
     */
    static public void sendAds(int type,int index){
        Message msg = new Message();
        msg.what = type;
        AdsType = ADS_TYPE.values()[type];
        AdsIndex = index;
        msg.arg1 = index;
        handler.sendMessage(msg);
    }
    static public void FullVideo(int type,int index){
        // Identical to sendAds apart from this flag, so FullVideo(0, i) ends in Video_AD.showvido
        // rather than a banner load.
        isVid=100;
        Message msg = new Message();
        msg.what = type;
        AdsType = ADS_TYPE.values()[type];
        AdsIndex = index;
        msg.arg1 = index;
        handler.sendMessage(msg);
    }

    static public native void doAdsCallback(int type,int msg, boolean tf);
    static public native void setAdsSwitch(int type, int index, boolean tf);
    static public native void setCPSwitchValue(String value);
    static public native void setNativeAdsPos(int type,int pos);
}
