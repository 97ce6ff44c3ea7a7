/*
 * Keeps one banner ad, shared through a single manager instance, and shows it inside a PopupWindow
 * over the current activity. attach records the activity, starts the first load and sizes the
 * banner from the screen. show moves the banner view into a popup and rebuilds the popup when the
 * activity changes. hide destroys the banner, starts a fresh load and dismisses the popup.
 * Callbacks set in loadBanner forward events to the AdUnitEventListener with an empty placement
 * string.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import app.AppContext;
import ads.mediation2.BannerAd;
import util.StringDecoder;

public class BannerAdManager {
    private static final BannerAdManager instance = new BannerAdManager();
    private PopupWindow popupWindow = null;
    /**
     * Static, so the one banner outlives activities; hide is the only path that destroys it and
     * sets it back to null, which lets loadBanner build a new one.
     */
    private static BannerAd bannerAd = null;
    private Activity hostActivity = null;
    private int adWidth;
    private int adHeight;
    /**
     * Set by the load-failed callback and cleared at the start of each loadBanner; while it is
     * true, show calls hide instead, which also starts a reload.
     */
    private boolean loadFailed = false;
    /**
     * Popup y position in portrait, measured from the top: screen height minus banner height,
     * which puts the banner at the bottom edge.
     */
    private int bottomOffset;
    private AdUnitEventListener listener = null;
    private Activity attachedActivity = null;
    public BannerAdManager setListener(AdUnitEventListener listener) {
        this.listener = listener;
        return this;
    }

    private BannerAdManager() {
    }

    private static String logTag = "";
    static {
        logTag = StringDecoder.decode(new byte[]{}, "");
    }

    private String adUnitId = "";
    /**
     * Returns early when the unit id is empty, when it matches the decoded string below, or when
     * there is no live host activity. Otherwise it builds and loads a banner only if none is held,
     * so a call while a banner exists just clears loadFailed.
     */
    private void loadBanner(){
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if(hostActivity == null || hostActivity.isFinishing()){
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        loadFailed = false;
        if(bannerAd != null){
            return;
        }
        bannerAd = new BannerAd(adUnitId, hostActivity);

        bannerAd.setAdListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if(listener != null){
                    listener.onLoaded("");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loadFailed = true;
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                        + error.getAdLoadFailureInfo());
                if(listener != null){
                    listener.onLoadFailed("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(listener != null){
                    listener.onDisplayed("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if(listener != null){
                    listener.onHidden("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if(listener != null){
                    listener.onClicked("");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        bannerAd.load();
    }

    /**
     * Looks up a resource by name, type and package and returns its size in pixels; getIdentifier
     * returns 0 when no such resource exists, and that becomes an offset of 0.
     */
    private int getDimensionOffset(Context context) {
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        if (resourceId > 0) {
            return context.getResources().getDimensionPixelOffset(resourceId);
        }

        return 0;
    }

    public BannerAdManager setAdUnitId(String adUnitId){
        this.adUnitId = adUnitId;
        return this;
    }

    private boolean hasAttachedActivity(){
        return attachedActivity != null;
    }

    /**
     * Ignores empty or unchanged ids; otherwise it stores the id and posts hide to the main
     * handler, whose reload then builds the banner under the new id.
     */
    public BannerAdManager setAdUnitIdAndLoad(String adUnitId){
        if (TextUtils.isEmpty(adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.adUnitId = adUnitId;
        StringDecoder.decode(new byte[]{}, "");
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });

        return this;
    }

    /**
     * A View can have only one parent, so the banner view is detached here before it becomes the
     * content of a new popup.
     */
    private void removeBannerView(){
        if(bannerAd == null){
            return;
        }

        if (hasAttachedActivity() == false) {
            return;
        }

        if(bannerAd.getView().getParent() == null){
            return;
        }
        View bannerView = bannerAd.getView();
        ViewGroup parent = (ViewGroup) bannerAd.getView().getParent();
        parent.removeView(bannerView);
    }

    /**
     * Builds a popup sized from the measurements taken in attach that neither takes focus nor is
     * dismissed by outside touches; bannerAd must be non-null.
     */
    private void createPopupWindow(){
        if(attachedActivity == null || attachedActivity.isFinishing()){
            return;
        }

        popupWindow = new PopupWindow(attachedActivity);
        popupWindow.setWidth(adWidth);
        popupWindow.setHeight(adHeight);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(bannerAd.getView());
    }


    /**
     * Proceeds only after attach has run and once a banner view exists. The view is always
     * detached and any old popup dismissed first, so the popup is shown afresh on every call.
     */
    public void show(Activity activity, int orientation){
        if(loadFailed){
            hide();
            return;
        }
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(bannerAd == null){
            return;
        }
        if(hasAttachedActivity() == false){
            return;
        }
        if(bannerAd.getView() == null){
            return;
        }
        removeBannerView();
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
        // A different activity replaces attachedActivity, and if a popup existed a new one is
        // built, because a PopupWindow is tied to the activity it was created with.
        if(activity.hashCode() != attachedActivity.hashCode()){
            attachedActivity = activity;
            if(popupWindow != null) {
                createPopupWindow();
            }
        }

        if(popupWindow == null){
            createPopupWindow();
        }

        if(!popupWindow.isShowing()) {
            ViewGroup container = attachedActivity.findViewById(android.R.id.content);
            // Landscape puts the banner at the very top, and portrait uses bottomOffset plus the
            // looked-up dimension. Example: a 1080 x 2340 screen gives adHeight 168 and
            // bottomOffset 2172.
            popupWindow.showAtLocation(container, Gravity.TOP, 0, (orientation== Configuration.ORIENTATION_LANDSCAPE)?0:bottomOffset + getDimensionOffset(activity));
        }

        attachedActivity = activity;
        bannerAd.resumeRefresh();
    }

    /**
     * The banner is destroyed before loadBanner runs because loadBanner returns early while
     * bannerAd is set. The reload needs attach to have run first.
     */
    public void hide(){
        removeBannerView();
        if(bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if(hasAttachedActivity()){
            loadBanner();
        }

        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * loadBanner runs before the size fields are set, which works because createPopupWindow and
     * show are the first to read them. The height uses a 6.4 ratio, so 1080 pixels wide gives
     * 168.75, truncated to 168.
     */
    public void attach(Activity activity, ViewGroup container){
        this.hostActivity = activity;
        this.attachedActivity = activity;
        loadBanner();
        adWidth = activity.getResources().getDisplayMetrics().widthPixels;
        adHeight = (int) (adWidth / 6.4f);
        bottomOffset = (activity.getResources().getDisplayMetrics().heightPixels - adHeight);
    }

    public static BannerAdManager getInstance() {
        return instance;
    }

}
