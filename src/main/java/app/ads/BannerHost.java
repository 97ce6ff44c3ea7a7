package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import ads3.BannerAdManager;
import app.ads.display.SdkSessionManager;

// The activity's banner area and its launch messages: the app's banner is attached with the activity, and a message
// the app was launched with (a notification's) goes to the game as the click that opened it.
public class BannerHost {
    private static final BannerHost instance = new BannerHost();

    public static BannerHost getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup container) {
        BannerAdManager.getInstance().attach(activity, container);
        ads.AdManager.getInstance().attachView(activity, container);
    }

    public void handleMessage(String message) {
        SdkSessionManager.getInstance().trackClick(message);
    }
}
