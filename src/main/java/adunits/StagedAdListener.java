package adunits;

// Told what a StagedAd slot's shown ad does, its reward, and when it falls back to the interstitial slots.
public interface StagedAdListener extends FullscreenAdListener {
    void onAdCompleted(BaseAd ad);

    void onChainedChanged(BaseAd ad, boolean chained);
}
