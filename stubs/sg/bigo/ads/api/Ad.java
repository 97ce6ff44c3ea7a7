// Part of the Bigo Ads stand-in: the show cycle its ads share. A show reports the impression, a reward where the
// format has one, then the close, on the main looper. Each ad carries a bid.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad<L extends AdInteractionListener> {
    private final AdBid bid = new AdBid();
    protected L listener;

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public AdBid getBid() {
        return bid;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdImpression();
            shown(listener);
            listener.onAdClosed();
        });
    }

    // What the format reports between impression and close.
    protected void shown(L listener) {
    }
}
