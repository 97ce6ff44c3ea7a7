package adunit;

// What a NativeAdViewBase hands its shown ad's events to (BidAdQueue's, which resets and loads the next batch).
public interface NativeAdObject {
    void onAdClosed();

    void onAdFinished();

    void onAdClicked();

    void onAdSkipped();

    void onAdImpression();
}
