package adunits;

// Told what an InterstitialBase slot's shown ad does (ads4.AdManager3 takes no clicks).
public interface VideoAdListener {
    void onAdShown(InterstitialBase ad);

    void onAdLoaded(InterstitialBase ad);

    void onAdClosed(InterstitialBase ad);

    void onAdFailed(InterstitialBase ad);

    default void onAdClicked(InterstitialBase ad) {
    }
}
