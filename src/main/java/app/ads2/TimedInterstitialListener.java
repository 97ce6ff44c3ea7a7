/*
 * Receives the loaded timed ad unit, or an error code and message on failure.
 */
package app.ads2;

public interface TimedInterstitialListener {


    void onAdLoaded(TimedInterstitialAdBase ad);

    void onAdFailed(int errorCode, String message);
}
