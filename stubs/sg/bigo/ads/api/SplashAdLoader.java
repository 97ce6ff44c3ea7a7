// Part of the Bigo Ads stand-in: the splash ad loader.
package sg.bigo.ads.api;

public class SplashAdLoader extends AdLoader<SplashAd, SplashAdRequest> {
    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener, SplashAd::new);
    }

    public static class Builder extends AdLoader.Builder<SplashAd, SplashAdLoader> {
        public Builder() {
            super(SplashAdLoader::new);
        }
    }
}
