/*
 * Plays one game session and prints what shows after each request. It queues two ads of each kind,
 * launches GameActivity and waits 10 s so that the full video is loaded. It then reads request
 * groups from the ads system property: each group is sent, the looper is advanced 1.1 s, and the
 * screen state is printed. After the first group in which Banner 1's download listener is
 * registered, it reports a download progress once. At the end it draws the window into
 * target/screen.png.
 */
package com.privino.ads.manage;

import static com.privino.ads.manage.GameHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.td.cjzc.m.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;

import sgesayh.asaewwwa.azseg.GameActivity;

/**
 * The start: Robolectric hosts GameActivity, this class plays the ad network and the game engine.
 * mvn -q test -Dtest=PlayGame -Dads="0:1 2:1 3:5 4:0 full:0:2 0:3"
 * Each request T:I is sendAds(T, I), full:T:I is FullVideo(T, I); after each, what shows is printed.
 * Requests joined by commas are sent together, before the main looper handles any of them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame {
    /**
     * Kept as fields so that print can tell which of the two queued ads of each kind has been
     * shown.
     */
    private final TTRewardVideoAd[] rewards = {new TTRewardVideoAd(), new TTRewardVideoAd()};
    private final TTFullScreenVideoAd[] videos = {new TTFullScreenVideoAd(), new TTFullScreenVideoAd()};
    /**
     * How many toasts have already been printed, so each toast is printed only once.
     */
    private int toastsSeen;
    /**
     * Ensures the download progress is reported to the SDK listener only once per run.
     */
    private boolean downloadReported;

    @Test
    public void play() throws Exception {
        TTNativeAd download = nativeAd("Banner 1", TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        TTAdNative.serve(BANNER, download);
        TTAdNative.serve(BANNER, nativeAd("Banner 2", TTAdConstant.INTERACTION_TYPE_BROWSER));
        TTAdNative.serve(INTERACTION, nativeAd("Interstitial 1", TTAdConstant.INTERACTION_TYPE_DIAL));
        TTAdNative.serve(INTERACTION, nativeAd("Interstitial 2", TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        for (int i = 0; i < 2; i++) {
            TTAdNative.serve(REWARD, rewards[i]);
            TTAdNative.serve(FULL_VIDEO, videos[i]);
        }
        System.out.println("served: 2 banners, 2 interstitials, 2 reward videos, 2 full-screen videos");
        GameActivity activity = launch();
        run(10000);
        System.out.println("GameActivity started; 10 s later");
        print(activity);
        // Groups are split on whitespace; the default sequence runs without the property, e.g.
        // "0:1 2:1 3:5 4:0".
        for (String requests : System.getProperty("ads", "0:1 2:1 3:5 4:0").trim().split("\\s+")) {
            // Requests in one group, joined by commas, are all sent before the looper runs.
            for (String request : requests.split(",")) {
                String[] part = request.split(":");
                // "full:T:I" goes to FullVideo; any other request is read as "T:I" for sendAds,
                // and a request with a missing part throws ArrayIndexOutOfBoundsException.
                if (part[0].equals("full")) {
                    System.out.println("> FullVideo(" + part[1] + ", " + part[2] + ")");
                    AdsManager.FullVideo(Integer.parseInt(part[1]), Integer.parseInt(part[2]));
                } else {
                    System.out.println("> sendAds(" + part[0] + ", " + part[1] + ")");
                    AdsManager.sendAds(Integer.parseInt(part[0]), Integer.parseInt(part[1]));
                }
            }
            // 1100 ms lets an interstitial's one-second delay pass before the state is printed.
            run(1100);
            // The listener exists only after Banner 1 is shown, because it is a download-type ad.
            if (download.getDownloadListener() != null && !downloadReported) {
                System.out.println("  the SDK reports Banner 1's download: 512 of 2048 bytes");
                // 512 of 2048 bytes is 25 percent, which the button on Banner 1 should then show.
                download.getDownloadListener().onDownloadActive(2048, 512, "game.apk", "Game");
                downloadReported = true;
            }
            print(activity);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screenshot covers the whole
        // window.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // Writing fails if the target directory does not exist; GameHost.png creates target/ads
        // earlier, which also creates target.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private void print(GameActivity activity) throws InterruptedException {
        for (View ad : adViews(activity)) {
            // Anything not centred is printed as the banner, since only the interstitial uses
            // Gravity.CENTER.
            boolean top = ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity != Gravity.CENTER;
            View button = ad.findViewById(R.id.btn_native_creative);
            System.out.println("  " + (top ? "banner at top centre" : "interstitial in the centre")
                    + ": " + text(ad, R.id.tv_native_ad_title) + " | " + text(ad, R.id.tv_native_ad_desc)
                    + " | button " + (button.getVisibility() == View.VISIBLE ? "'" + text(ad, R.id.btn_native_creative) + "'" : "hidden")
                    + (ad.getVisibility() == View.VISIBLE ? " | visible, images " + (imagesShown(ad) ? "shown" : "missing") : " | hidden"));
        }
        // The list grows across calls; printing starts at toastsSeen, so earlier toasts are
        // skipped.
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read by reflection from its shadow's text field.
            System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        // Drains every activity start queued since the last print, so none is printed twice.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  activity started: " + started.getAction() + " " + started.getDataString());
        }
        for (int i = 0; i < 2; i++) {
            if (rewards[i].shown) {
                System.out.println("  reward video " + (i + 1) + " shown");
                // The flag is reset so that a later show of the same ad is reported again.
                rewards[i].shown = false;
            }
            if (videos[i].shown) {
                System.out.println("  full-screen video " + (i + 1) + " shown");
                videos[i].shown = false;
            }
        }
    }
}
