package adunit;

// Told what a shown NativeAdUnit does.
public interface NativeAdListener {
    void onAdImpression(NativeAdUnit ad);

    void onAdClicked(NativeAdUnit ad);

    void onAdSkipped(NativeAdUnit ad);

    void onAdClosed(NativeAdUnit ad);
}
