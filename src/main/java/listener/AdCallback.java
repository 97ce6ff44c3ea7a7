package listener;

// What the popup registry tells the game about a cross-promotion ad, each as a JSON string; the game sets it
// through ads.AdManager.setBannerListener.
public interface AdCallback {

    void onAdImpression(String json);

    void onAdClick(String json);

    void onAdStore(String json);

    void onAdRewarded(String json);
}
