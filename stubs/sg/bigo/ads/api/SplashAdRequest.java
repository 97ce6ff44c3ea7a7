// Part of the Bigo Ads stand-in: a splash ad request.
package sg.bigo.ads.api;

public class SplashAdRequest extends AdRequest {
    private SplashAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder extends AdRequest.Builder<SplashAdRequest> {
        public Builder() {
            super(SplashAdRequest::new);
        }
    }
}
