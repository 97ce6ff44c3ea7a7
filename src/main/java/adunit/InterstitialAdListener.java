package adunit;

// Told what a shown full-screen ad unit does.
public interface InterstitialAdListener {
    void onImpression(ExtendedAdUnit ad);

    void onClicked(ExtendedAdUnit ad);

    void onRewarded(ExtendedAdUnit ad);

    void onClosed(ExtendedAdUnit ad);
}
