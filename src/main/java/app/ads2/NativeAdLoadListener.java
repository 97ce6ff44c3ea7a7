/*
 * Reports the outcome of a native ad view load: the loaded view, or an error code and message.
 */
package app.ads2;

public interface NativeAdLoadListener {


    void onAdLoaded(NativeAdViewBase baseNative);

    void onAdFailed(int errorCode, String message);
}
