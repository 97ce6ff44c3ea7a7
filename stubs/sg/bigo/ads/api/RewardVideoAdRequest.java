// Part of the Bigo Ads stand-in: a rewarded video ad request.
package sg.bigo.ads.api;

public class RewardVideoAdRequest extends AdRequest {
    private RewardVideoAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder extends AdRequest.Builder<RewardVideoAdRequest> {
        public Builder() {
            super(RewardVideoAdRequest::new);
        }
    }
}
