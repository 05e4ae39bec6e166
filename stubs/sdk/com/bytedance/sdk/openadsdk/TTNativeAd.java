// Stand-in for the ad SDK (an ad service, not rebuilt here): only the members that the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    private final String title;
    private final String description;
    private final TTImage icon;
    private final List<TTImage> imageList;
    private final int interactionType;
    private TTAppDownloadListener downloadListener;

    public TTNativeAd(String title, String description, TTImage icon, List<TTImage> imageList, int interactionType) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.imageList = imageList;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** The listener that the SDK reports this ad's download to. */
    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** The stand-in downloads nothing, so it needs no activity. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    /** The stand-in has no dislike dialog; the caller binds the dislike view itself. */
    public void getDislikeDialog(Activity activity) {
    }

    /** Taps on clickViews and creativeViews are reported to listener, and so is the showing. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        listener.onAdShow(this);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
