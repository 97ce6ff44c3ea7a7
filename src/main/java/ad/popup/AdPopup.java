/*
 * Shows an ad layout at a given screen position in a transparent PopupWindow that takes no focus,
 * and records an impression each time it is shown. A tap goes to handleClick, which branches on
 * the ad's type: it opens a URI, opens a deep link with a second URL passed along, or shows a
 * dialog holder taken from AdRegistry. Close and click events from the dialog reach the registry
 * as store and rewarded reports. The ad must be set before show builds the layout, and the click
 * handler exists only after show has run. removeViews takes down the layout, popup and dialog
 * together.
 */
package ad.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.britelix.inmobi.sdk.views.InmobiRelativeLayout;

import strings.StringDecoder;
import app.util3.AppHelper;

public class AdPopup {
    private final String tag = StringDecoder.decode(new byte[]{}, "");
    private Activity activity;
    private PopupWindow popup;

    /**
     * These fields are visible to the whole package and are set from outside the class; holder may
     * stay null until handleClick finds one in the registry.
     */
    InmobiRelativeLayout layout;
    AdDialogHolder holder;
    FrequencyCap frequencyCap;
    PopupAdInfo ad;

    /**
     * Looks up a resource by name at run time and returns its pixel offset, or 0 when
     * getIdentifier finds nothing and returns 0.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * Leaves popup null when the activity is missing or finishing, so callers must check it again
     * afterwards.
     */
    private void createPopup(Activity activity, int width, int height, ViewGroup group) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        popup = new PopupWindow(activity);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.setContentView(group);
    }

    /**
     * Returns early when no ad is set or the activity is finishing; otherwise every branch,
     * including an unmatched type, ends by reporting the click to AdRegistry.
     */
    public void handleClick() {
        if (ad == null) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        
        if (activity == null || activity.isFinishing()) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        
        if (TextUtils.equals(ad.adType, StringDecoder.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(ad.targetUrl)) {
                AppHelper.openUri(activity, ad.targetUrl);
            }
            
        } else if (TextUtils.equals(ad.adType, StringDecoder.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(ad.landingUrl)) {
                AppHelper.openDeepLink(activity, ad.landingUrl, ad.targetUrl);
            }
            
        } else if (TextUtils.equals(ad.adType, StringDecoder.decode(new byte[]{}, ""))) {
            if (holder == null) {
                // 尝试从注册表重新获取
                holder = AdRegistry.getInstance().getLoadedAds().get(ad.adId);
                if (holder != null) {
                    holder.setListener(listener);
                    holder.getDialog().show();
                }
            } else {
                // An existing holder is shown first and is given the listener only while it still
                // has a dialog.
                holder.show();
                if (holder.getDialog() != null) {
                    holder.setListener(listener);
                }
            }
        }
        
        // 通知广告系统点击事件
        AdRegistry.getInstance().notifyClick(this);
    }

    /**
     * On dismissal this listener detaches itself from the holder; a close reports a store event,
     * and a click reports a rewarded event.
     */
    private final AdDialogHolder.Listener listener = new AdDialogHolder.Listener() {
        @Override
        public void onDismissed() {
            holder.setListener(null);
        }

        @Override
        public void onClosed() {
            reportStore();
        }

        @Override
        public void onClicked() {
            reportRewarded();
        }
    };

    public void releaseDialog() {
        if (holder != null) {
            holder.destroy();
            holder = null;
        }
    }

    public void reportRewarded() {
        AdRegistry.getInstance().notifyRewarded(this);
    }

    public void recordImpression() {
        if (frequencyCap != null) {
            frequencyCap.recordShown();
        }
        AdRegistry.getInstance().notifyImpression(this);
    }

    public void reportStore() {
        AdRegistry.getInstance().notifyStore(this);
    }

    /**
     * Leaves layout, popup and holder null so the next show rebuilds them; if removeView throws,
     * layout stays set and the error is only printed.
     */
    public void removeViews() {
        if (layout != null) {
            try {
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
                layout = null;
            }  catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        releaseDialog();
    }

    public String getImageUrl() {
        if (layout != null) {
            return layout.getImageUrl();
        }
        return null;
    }

    /**
     * Reuses the layout and popup across calls: the layout is refreshed instead of rebuilt, and
     * the popup keeps its first size, so new adWidth and adHeight only take effect after
     * removeViews.
     */
    public void show(Activity activity, int adWidth, int adHeight, int xPos, int yPos) {
        String tag = StringDecoder.decode(new byte[]{}, "") + adWidth
                + StringDecoder.decode(new byte[]{}, "") + adHeight
                + StringDecoder.decode(new byte[]{}, "") + xPos
                + StringDecoder.decode(new byte[]{}, "") + yPos;
        
        if (this.activity != null && this.activity.isFinishing()) {
            StringDecoder.decode(new byte[]{}, "");
            removeViews();
        }

        this.activity = activity;
        if (layout == null) {
            layout = new InmobiRelativeLayout(activity, ad, adWidth, adHeight);
        } else {
            layout.refresh();
        }
        
        if (popup == null) {
            // createPopup can leave popup null, so the next block checks it again.
            createPopup(this.activity, adWidth, adHeight, layout);
        }
        if (popup != null) {
            if (popup.getContentView() == null) {
                popup.setContentView(layout);
            }
        }

        StringDecoder.decode(new byte[]{}, "");
        try {
            if (!popup.isShowing()) {
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                // The status bar height is added so yPos counts from below the bar; for example,
                // yPos 100 with a 63 px bar puts the top edge at 163.
                popup.showAtLocation(contentView, Gravity.TOP | Gravity.START, xPos, yPos + getStatusBarHeight(this.activity));
            }
            // Reached only when the show step did not throw, but also when the popup was already
            // showing, so every such call counts an impression and a frequency-cap hit.
            recordImpression();
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, "");
            e.printStackTrace();
        }

        // Replaced on every show call, so only the latest listener routes taps to handleClick.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick();
            }
        });

    }

    /**
     * Acts only on a holder that is already present; unlike handleClick, it never fetches one from
     * the registry.
     */
    public void showDialog() {
        if (holder != null) {
            holder.show();
        }
    }

    public void hideDialog() {
        if (holder != null) {
            holder.dismissDialog();
        }
    }
}
