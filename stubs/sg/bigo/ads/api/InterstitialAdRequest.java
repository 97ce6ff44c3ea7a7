// Part of the Bigo Ads stand-in: an interstitial ad request.
package sg.bigo.ads.api;

public class InterstitialAdRequest extends AdRequest {
    private InterstitialAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder extends AdRequest.Builder<InterstitialAdRequest> {
        public Builder() {
            super(InterstitialAdRequest::new);
        }
    }
}
