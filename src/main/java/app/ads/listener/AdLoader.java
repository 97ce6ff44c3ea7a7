package app.ads.listener;

import android.app.Activity;

// A query-bid ad: load it, then show it.
public interface AdLoader {
    void load(QueryAdLoadListener listener);

    void show(Activity activity);
}
