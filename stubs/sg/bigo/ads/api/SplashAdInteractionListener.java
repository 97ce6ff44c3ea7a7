// Part of the Bigo Ads stand-in: what a shown splash ad reports.
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdSkipped();

    void onAdFinished();
}
