/*
 * Receives a timed ad once it has loaded, or an error code and message.
 */
package app.ads2;

public interface TimedAdListener {


    void onAdLoaded(TimedAdBase ad);

    void onAdFailed(int code, String message);
}
