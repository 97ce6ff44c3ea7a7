package callbacks;

import adunit.InterstitialAdListener;

// What ads4.AdManager2 tells of the full-screen list (SdkFullscreenAd): the shown ad's events and whether the show
// was the ordered fall back of a rewarded one.
public interface BannerCallback extends InterstitialAdListener {
    void setOrdered(boolean ordered);
}
