package com.huawei.hms.ads.nativead;

/**
 * Stand-in for the HMS Ads SDK's NativeAd (not served here): the ad's texts and media; a dislike
 * calls the dislike listener set on it.
 */
public class NativeAd {
    private final String title;
    private final String description;
    private final MediaContent mediaContent;
    private final String adSource;
    private final String callToAction;
    private DislikeAdListener dislikeAdListener;
    private boolean destroyed;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public NativeAd(String title, String description, MediaContent mediaContent, String adSource, String callToAction) {
        this.title = title;
        this.description = description;
        this.mediaContent = mediaContent;
        this.adSource = adSource;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeAdListener = listener;
    }

    /** The user's "not interested". */
    public void dislikeAd() {
        if (dislikeAdListener != null && !destroyed) {
            dislikeAdListener.onAdDisliked();
        }
    }

    /**
     * destroy only sets a flag that silences dislikeAd here; the SDK's NativeAd.destroy also
     * releases the ad's resources.
     */
    public void destroy() {
        destroyed = true;
    }
}
