package app.offerwall;

// The game's listener of ad clicks (ads.AdManager.setRewardListener hands it to ads2.AdClickHandler).
public interface StatusListener {
}
