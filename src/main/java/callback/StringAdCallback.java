package callback;

// Told by placement id what an ad does (ads4.AdManager3's banner slots and its listeners; ads.AdManager passes it on).
public interface StringAdCallback {
    void onAdLoaded(String id);

    void onAdFailed(String id);

    void onAdShown(String id);

    void onAdClicked(String id);

    void onAdCompleted(String id);

    void onAdClosed(String id);
}
