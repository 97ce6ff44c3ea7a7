/*
 * Callback contract for ad loaded, closed and rewarded events.
 */
package app.ads5;

public interface AdEventListener {
    public void onAdLoaded();
    public void onAdClosed();
    public void onAdRewarded();
}
