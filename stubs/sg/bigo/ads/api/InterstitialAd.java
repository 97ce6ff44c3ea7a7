// Part of the Bigo Ads stand-in: an interstitial ad.
package sg.bigo.ads.api;

public class InterstitialAd extends Ad<AdInteractionListener> {
}
