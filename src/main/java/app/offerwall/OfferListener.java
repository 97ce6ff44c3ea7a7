package app.offerwall;

// The game's listener of the offer wall (ads.AdManager.setInterstitialListener hands it on).
public interface OfferListener {
}
