// Part of the Bigo Ads stand-in: a splash ad; its show runs to the end.
package sg.bigo.ads.api;

public class SplashAd extends Ad<SplashAdInteractionListener> {
    @Override
    protected void shown(SplashAdInteractionListener listener) {
        listener.onAdFinished();
    }
}
