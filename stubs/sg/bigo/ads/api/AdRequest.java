// Part of the Bigo Ads stand-in: a request for a slot, and the builder its requests share.
package sg.bigo.ads.api;

import java.util.function.Function;

public class AdRequest {
    public final String slotId;

    AdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder<R extends AdRequest> {
        private final Function<String, R> requests;
        private String slotId;

        Builder(Function<String, R> requests) {
            this.requests = requests;
        }

        public Builder<R> withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public R build() {
            return requests.apply(slotId);
        }
    }
}
