// Part of the Bigo Ads stand-in: the interstitial ad loader.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends AdLoader<InterstitialAd, InterstitialAdRequest> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener, InterstitialAd::new);
    }

    public static class Builder extends AdLoader.Builder<InterstitialAd, InterstitialAdLoader> {
        public Builder() {
            super(InterstitialAdLoader::new);
        }
    }
}
