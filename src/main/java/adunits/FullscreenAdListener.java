package adunits;

// Told what a FullscreenBase slot's shown ad does (ads4.AdManager3 takes no clicks).
public interface FullscreenAdListener {
    void onAdShown(BaseAd ad);

    void onAdClosed(BaseAd ad);

    void onAdFailed(BaseAd ad);

    default void onAdClicked(BaseAd ad) {
    }
}
