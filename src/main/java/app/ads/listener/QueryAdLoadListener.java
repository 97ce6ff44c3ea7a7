package app.ads.listener;

// Told when a query-bid ad has loaded.
public interface QueryAdLoadListener {
    void onAdLoaded();
}
