package com.privino.ads.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.td.cjzc.m.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.ShadowAdsManager;
import sgesayh.asaewwwa.azseg.GameActivity;

/** The host's part for the example and the tests: the Android host, the ad network and the game engine. */
public class GameHost {
    public static final String BANNER = "YOUR_BANNER_CODE_ID";
    public static final String INTERACTION = "YOUR_INTERACTION_CODE_ID";
    public static final String REWARD = "YOUR_REWARD_CODE_ID";
    public static final String FULL_VIDEO = "YOUR_FULL_VIDEO_CODE_ID";

    /** A fresh game process: the ad layer's static state as it is before the start. */
    public static void newGame() {
        TTAdNative.served.clear();
        Manager_AD.mTTAdNative = null;
        Manager_AD.bannerView = null;
        Interaction_AD.mTTAdNative = null;
        Interaction_AD.bannerView = null;
        RewardVideo_AD.mttRewardVideoAd = null;
        Video_AD.mTTAdNative = null;
        Video_AD.mttFullVideoAd = null;
        AdsManager.isVid = 0;
        ShadowAdsManager.told.clear();
    }

    public static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Lets the main looper run what is due after ms more milliseconds. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A solid PNG file of the given colour, as an ad's image URL. */
    public static String png(String name, int color) throws IOException {
        File file = new File("target/ads/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static int images;

    /** An ad with an icon and an image of its own: Glide joins a load of the same file to one that a test before may have left unfinished. */
    public static TTNativeAd nativeAd(String title, int interactionType) throws IOException {
        TTImage icon = new TTImage(64, 32, png("icon" + ++images, Color.RED));
        TTImage image = new TTImage(64, 32, png("image" + images, Color.BLUE));
        return new TTNativeAd(title, title + " desc", icon, Arrays.asList(image), interactionType);
    }

    /** The native ad views over the game's content, oldest first. */
    public static List<View> adViews(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> ads = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).findViewById(R.id.tv_native_ad_title) != null) {
                ads.add(content.getChildAt(i));
            }
        }
        return ads;
    }

    public static String text(View adView, int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until Glide has put both images of adView in place, or 5 s have passed.
     * The looper's clock moves on too: a layout pass waiting for its frame holds Glide's answer back.
     */
    public static boolean imagesShown(View adView) throws InterruptedException {
        ImageView image = adView.findViewById(R.id.iv_native_image);
        ImageView icon = adView.findViewById(R.id.iv_native_icon);
        for (int i = 0; i < 100 && (image.getDrawable() == null || icon.getDrawable() == null); i++) {
            Thread.sleep(50);
            run(50);
        }
        return image.getDrawable() != null && icon.getDrawable() != null;
    }
}
