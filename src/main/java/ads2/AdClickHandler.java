/*
 * Process-wide singleton created eagerly at class load; setListener replaces any earlier
 * StatusListener.
 */
package ads2;

import app.offerwall.StatusListener;

// Holds the game's ad-click listener (ads.AdManager.setRewardListener).
public class AdClickHandler {
    private static final AdClickHandler instance = new AdClickHandler();
    private StatusListener listener;

    public static AdClickHandler getInstance() {
        return instance;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }
}
