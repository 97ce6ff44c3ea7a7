// Part of the Bigo Ads stand-in: the load its loaders share; a load succeeds on the main looper with a new ad.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class AdLoader<T, R extends AdRequest> {
    private final AdLoadListener<T> listener;
    private final Supplier<T> ads;

    AdLoader(AdLoadListener<T> listener, Supplier<T> ads) {
        this.listener = listener;
        this.ads = ads;
    }

    /**
     * Every load succeeds with a new ad, whatever the request, while the Bigo SDK loads for its
     * slot and may report onError.
     */
    public void loadAd(R request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(ads.get());
            }
        });
    }

    public static class Builder<T, L> {
        private final Function<AdLoadListener<T>, L> loaders;
        private AdLoadListener<T> listener;

        Builder(Function<AdLoadListener<T>, L> loaders) {
            this.loaders = loaders;
        }

        public Builder<T, L> withAdLoadListener(AdLoadListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public L build() {
            return loaders.apply(listener);
        }
    }
}
