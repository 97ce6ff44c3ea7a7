package adunit;

import android.app.Activity;
import android.content.Context;

import com.britelix.inmobi.common.log.EventLog;

import app.ads2.AdFormats;

// Base of the full-screen ad units (app.ads2 ExtendedAdBase, TimedInterstitialAdBase and, through
// InterstitialAdUnit, the other bases): a name, a price, an ad type, and the listener told what a shown ad does.
public abstract class ExtendedAdUnit extends AdUnitBase {
    private String adType = "";
    private String placement = "";
    private InterstitialAdListener interactionListener;

    public ExtendedAdUnit(Context context, String name) {
        super(name);
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    // The unit's slot is the name it was made under.
    public String getSlotId() {
        return getName();
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String placement);

    public void setEventListener(InterstitialAdListener listener) {
        this.interactionListener = listener;
    }

    public InterstitialAdListener getInteractionListener() {
        return interactionListener;
    }

    // An impression goes to the event log with the unit's name, type and price.
    public void onImpressionTracked() {
        EventLog.logAdEvent(AdFormats.IMPRESSION, getName(), getSlotId(), adType, "", getPrice(), "", placement, "", "");
    }
}
