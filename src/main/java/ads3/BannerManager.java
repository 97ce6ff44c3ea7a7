/*
 * Keeps one process-wide banner ad and shows it in a popup window pinned near the top or bottom of
 * the screen. attach() records the host activity, starts the load and works out the banner size
 * from display metrics. showBanner() then moves the banner view into a popup for whichever
 * activity is in front. Load, display, click, failure and hide events go to an optional
 * AdUnitEventListener, and a failed load makes the next showBanner() destroy and reload the ad.
 * The ad sits in a static field; destroy() and a changed unit id both tear it down and reload it
 * when an activity is known.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import core.AppContext;
import ads.mediation2.BannerAd;
import util.StringDecoder;

public class BannerManager {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final BannerManager INSTANCE = new BannerManager();
    private ViewGroup container = null;
    /**
     * Pixel sizes set in attach(): the banner is as wide as the screen, its height is the width
     * divided by 6.4, and bannerY is the top edge that puts the banner at the screen bottom.
     */
    private int adHeight, bannerY, screenWidth;
    /**
     * The activity passed to attach(); loadBanner() creates the ad with it and refuses to load
     * while it is missing or finishing.
     */
    private Activity activity = null;
    private static BannerAd bannerAd;
    private AdUnitEventListener listener = null;
    /**
     * Follows whichever activity last showed the banner; it hosts the popup, and hasActivity()
     * tests it.
     */
    private Activity currentActivity = null;
    private PopupWindow popupWindow = null;
    private String adUnitId = "";
    /**
     * Set by onAdLoadFailed and cleared at the start of each load attempt; showBanner() checks it
     * before anything else.
     */
    private boolean loadFailed = false;

    private BannerManager() {
    }
    /**
     * Popup that carries the banner view; it is rebuilt when the host activity changes and dropped
     * by destroy().
     */
    private PopupWindow popup = null;

    private boolean hasActivity() {
        return this.currentActivity != null;
    }
    /**
     * A view can have only one parent, and Android throws when adding a view that still has one,
     * so the banner is detached before it becomes the content of a popup.
     */
    private void removeBannerFromParent() {
        if (bannerAd != null) {
            if (hasActivity()) {
                if (bannerAd.getView().getParent() != null) {
                    View bannerView = bannerAd.getView();
                    ViewGroup parentView = (ViewGroup) bannerAd.getView().getParent();
                    parentView.removeView(bannerView);
                }
            }
        }
    }

    /**
     * Creates and loads the banner at most once per ad object. It returns early when the unit id
     * is empty or equals a fixed rejected string, or when the attach() activity is missing or
     * finishing. Because loadFailed is cleared before the existing-ad check, an ad that failed is
     * replaced only through destroy().
     */
    private void loadBanner() {

        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (this.activity == null || this.activity.isFinishing()) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        loadFailed = false;

        if (bannerAd != null) {
            return;
        }

        bannerAd = new BannerAd(this.adUnitId, this.activity);
        // Load, display, click, failure and hide are forwarded with an empty placement; expand,
        // collapse and display failure are ignored.
        bannerAd.setAdListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (listener != null) listener.onLoaded("");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                if (listener != null) listener.onDisplayed("");
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                if (listener != null) listener.onClicked("");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError errorCode) {
                // Lets the next showBanner() call rebuild the ad instead of showing the failed
                // one.
                loadFailed = true;
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + errorCode.getMessage());
                if (listener != null) listener.onLoadFailed("");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                if (listener != null) listener.onHidden("");
            }
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

            }

        });
        bannerAd.load();

    }

    /**
     * Looks up a dimension resource by name and returns its pixel offset. getIdentifier returns 0
     * when no such resource exists, so the result is then 0.
     */
    private int getResourceDimen(Context context) {
        int resourceId = context.getResources()
                .getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        int height = 0;
        if (resourceId > 0)
            height = context.getResources().getDimensionPixelOffset(resourceId);
        return height;
    }

    /**
     * Builds a screen-wide popup one banner tall, non-focusable and not touchable outside, with a
     * transparent background. It needs bannerAd non-null and already detached. When
     * currentActivity is null or finishing it does nothing and leaves popup as it was.
     */
    private void createPopup() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            popup = new PopupWindow(currentActivity);
            popup.setWidth(screenWidth);
            popup.setHeight(adHeight);
            popup.setFocusable(false);
            popup.setOutsideTouchable(false);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setContentView(bannerAd.getView());
        }
    }


    public static BannerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Order matters: detach the view, destroy the ad and null the static field, then reload if an
     * activity is known, then dismiss and drop the popup. Nulling bannerAd first is what lets
     * loadBanner() pass its existing-ad check and build a new ad.
     */
    public void destroy() {
        removeBannerFromParent();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (hasActivity()) {
            loadBanner();
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public BannerManager setListener(AdUnitEventListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public void showBanner(Activity activity, int position) {

        // A failed ad is never shown; destroy() starts a fresh load, and a later call can show the
        // result.
        if (loadFailed) {
            destroy();
            return;
        }

        // Nothing is shown until loadBanner() has created the ad and attach() has recorded an
        // activity.
        if (activity == null || activity.isFinishing() || bannerAd == null || !hasActivity() || bannerAd.getView() == null) {
            return;
        }

        // Detach and dismiss first so the same view can go into a new popup or be shown again in
        // the old one.
        removeBannerFromParent();
        if (popup != null) {
            popup.dismiss();
        }

        // Comparing hash codes detects a different host activity; a PopupWindow is built for one
        // context, so a new one is created for the new activity.
        if (activity.hashCode() != currentActivity.hashCode() && popup != null) {
            currentActivity = activity;
            createPopup();
        }

        if (popup == null) {
            currentActivity = activity;
            createPopup();
        }

        if (!popup.isShowing()) {
            ViewGroup rootView = currentActivity.findViewById(android.R.id.content);
            // Position 2 pins the popup to the top of the content root; any other value uses
            // bannerY plus the looked-up dimension. Example: a 1080x2400 screen gives adHeight 168
            // and bannerY 2232, so position 1 shows at 2232 plus that dimension.
            int topMargin = position == 2 ? 0 : bannerY + getResourceDimen(activity);
            popup.showAtLocation(rootView, Gravity.TOP, 0, topMargin);
        }

        currentActivity = activity;
        bannerAd.resumeRefresh();
    }

    /**
     * Must run before showBanner(). It sets both activity fields and starts the load, then derives
     * the sizes, which are needed only later when the popup is created.
     */
    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.currentActivity = activity;
        this.container = container;
        loadBanner();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The int cast truncates; for example, 1080 / 6.4 = 168.75 gives 168.
        adHeight = (int) (screenWidth / 6.4f);
        DisplayMetrics screenDM = activity.getResources().getDisplayMetrics();
        bannerY = screenDM.heightPixels - adHeight;
    }


    /**
     * An empty id or the current id is ignored. Otherwise the new id is stored and destroy() is
     * posted to the main handler, which drops the old ad and loads one for the new id if an
     * activity is known.
     */
    public BannerManager setAdUnitIdAndLoad(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        } else if (TextUtils.equals(unitId, adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }

        adUnitId = unitId;
        StringDecoder.decode(new byte[]{}, "");
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        });

        return this;
    }
}
