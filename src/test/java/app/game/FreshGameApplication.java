package app.game;

import com.belbevan.discuss.numbers.east.GameApplication;
import com.britelix.inmobi.common.adjust.SharedPrefs;

import testutil.Fields;

// The app as a fresh install starts it: Robolectric keeps static state between tests, and the preferences that an
// earlier test's app left cached would otherwise stand in for this install's.
public class FreshGameApplication extends GameApplication {

    @Override
    public void onCreate() {
        try {
            Fields.set(SharedPrefs.class, "prefs", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
