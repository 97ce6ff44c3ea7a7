package listener;

// What the popup registry tells the game about a cross-promotion ad, each as a JSON string; the start sets the
// game's (app.sdk.SdkCallbacks) through ads.AdManager.setBannerListener.
public interface AdCallback {

    void onAdImpression(String json);

    void onAdClick(String json);

    void onAdStore(String json);

    void onAdRewarded(String json);
}
