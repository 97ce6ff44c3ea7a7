/*
 * Keeps a single, lazily created manager that turns a JSON array of ad settings into ad units,
 * sorts them by price from highest to lowest, and loads them when ads are enabled. showAd walks
 * that sorted list and shows the first available unit, and it can mark every unit for refresh.
 * Each unit reports its events through one internal forwarding listener, which passes them to the
 * listener given to setListener. After a show that asked for a refresh, every close event
 * refreshes all units again. Until loadAds has filled the list, every query returns its default
 * and showAd does nothing.
 */
package app.ads5;

import android.app.Activity;

import com.britelix.inmobi.sdk.ads.AdConfig2;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;
import core.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import adimpl.AdUnitImpl;

import app.strings.StringDecoder;

public class AdManager {

    /**
     * Only settings entries whose key equals one of these five strings become units, and
     * interstitial entries are stored under keyDefault.
     */
    static private String keyRewarded = StringDecoder.decode(new byte[]{}, "");
    static private String keyInterstitial = StringDecoder.decode(new byte[]{}, "");
    static private String keyBanner = StringDecoder.decode(new byte[]{}, "");
    static private String keyNative = StringDecoder.decode(new byte[]{}, "");
    static private String keyDefault = StringDecoder.decode(new byte[]{}, "");
    static private AdManager instance = null;
    /**
     * May be null; each forwarded event checks it before calling.
     */
    private InterstitialAdListener listener;
    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    private List<AdUnit> ads = null;
    /**
     * Set by showAd when it triggered a refresh and kept until the next showAd call, so every
     * close in between refreshes all units again.
     */
    private boolean notifyPending = false;

    /**
     * Whether ads are enabled.
     */
    private boolean isAdsEnabled() {

        return AdConfig2.isAdsEnabled();
    }


    /**
     * Called from the close event, so the refresh runs after the external listener has seen the
     * close.
     */
    private void notifyPendingAds() {
        if (notifyPending) {
            if (ads!=null && ads.size()>0) {
                for (int i=0; i<ads.size(); i++) {
                    ads.get(i).refresh();
                }
            }
        }
    }

    /**
     * A null adType gives false, because equals(null) is false.
     */
    private boolean isKnownKey(String adType) {
        return (keyInterstitial.equals(adType) || keyRewarded.equals(adType) || keyBanner.equals(adType) || keyNative.equals(adType) || keyDefault.equals(adType));
    }


    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdManager() {
        // The list starts empty, so getBestPrice returns 0 and isAdReady returns false until
        // loadAds adds units.
        ads = new ArrayList();

        // Called by the loaded ads: forwards each event to the listener set from an external module
        forwardingListener = new InterstitialAdListener() {

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if (getListener()!=null)
                    getListener().onClicked(ad);
            }

            @Override
            public void onImpression(ExtendedAdUnit ad) {
                if (getListener()!=null)
                    getListener().onImpression(ad);
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                if (getListener()!=null)
                    getListener().onClosed(ad);

                // restarts the ads during the close event if a refresh is pending
                notifyPendingAds();
            }

            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if (getListener()!=null)
                    getListener().onRewarded(ad);
            }
        };
    }


    /**
     * Because loadAds sorts by price from highest to lowest, the first ready unit is the
     * highest-priced ready one. For example, with prices 3.0 (not ready), 2.0 (ready) and 1.5
     * (ready), the result is 2.0.
     */
    public double getBestPrice() {

        if (ads!=null && ads.size()>0) {
            for (AdUnit ad : ads) {
                if (ad.isReady()) {
                    return ad.getPrice();
                }
            }
        }
        return 0;
    }


    public InterstitialAdListener getListener() {
        return listener;
    }


    //------------------------------
    // SHOW
    //------------------------------
    public void showAd(Activity activity, String adType) {


        if (ads!=null && ads.size()>0) {
            boolean doRefresh = false;
            int total = ads.size();
            boolean success = false;
            // Goes through the units in price order and shows only the first available one; adType
            // is passed on to show and is not used to pick the unit.
            for (int i=0; i<total; i++) {
                AdUnit ad = ads.get(i);
                if (ad.isAvailable()) {

                    // Showing the last, cheapest unit from cache leaves nothing cheaper behind it,
                    // so a refresh is flagged.
                    if (ad.isCached(false) && i==(total-1)) {
                        doRefresh=true;
                    }

                    ad.show(activity, adType);
                    success = true;

                    break;

                } else if (!ad.isLoading() || i==(total-1)) {
                    doRefresh=true;
                }

            }
            if (!success) StringDecoder.decode(new byte[]{}, "");

            // Reset on every call, so only this show decides whether the following close events
            // refresh again.
            notifyPending=false;
            if (doRefresh) {
                notifyPending=true;
                // Each unit is refreshed and its needs-refresh mark cleared.
                for (int i=0; i<ads.size(); i++) {
                    ads.get(i).refresh();
                    ads.get(i).markNeedsRefresh(false);
                }
            }

        }
    }




    //------------------------------
    // LISTENER SETTER
    //------------------------------
    public void setListener(final InterstitialAdListener listener) {

        // The forwarding listener reads this field at event time, so a new listener also applies
        // to units that are already loaded.
        this.listener = listener;
    }



    //------------------------------
    // REQUESTER
    //------------------------------
    public void loadAds(JSONArray adsSettings) {
        StringDecoder.decode(new byte[]{}, "");

        // extract ad settings
        try {
            // A null or empty array leaves the previous units in place, and they are still loaded
            // below.
            if (adsSettings!=null && adsSettings.length()>0) {
                // A non-empty array replaces every earlier unit.
                ads.clear();
                String key;
                int order;
                int width;
                String adUnitId;
                int height;
                double price;
                for (int i=0; i<adsSettings.length(); i++) {
                    JSONObject el = adsSettings.optJSONObject(i);
                    // The defaults are reset for each entry so values from the previous entry
                    // never carry over.
                    key = "";
                    order = -1;
                    width = -1;
                    adUnitId = null;
                    height = -1;
                    price = 0;

                    // a missing entry keeps the default values
                    try {
                        Object keyO = el.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (keyO!=null) key = keyO.toString();

                        Object orderO = el.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (orderO!=null) {
                            try {
                                // A value that does not parse, such as "12.5" or "abc", leaves
                                // order at -1; width and height behave the same way.
                                order= Integer.parseInt(orderO.toString());
                            } catch (Exception e) {}
                        }

                        Object widthO = el.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (widthO!=null) {
                            try {
                                width= Integer.parseInt(widthO.toString());
                            } catch (Exception e) {}
                        }

                        Object idO = el.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (idO!=null) {
                            try {
                                adUnitId= idO.toString();
                            } catch (Exception e) {}
                        }


                        Object heightO = el.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (heightO!=null) {
                            try {
                                height= Integer.parseInt(heightO.toString());
                            } catch (Exception e) {}
                        }

                        Object priceO = el.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (priceO!=null) {
                            try {
                                // A price that does not parse stays 0.
                                price= Double.parseDouble(priceO.toString());
                            } catch (Exception e) {}
                        }

                        // parsing debug
                        String log = StringDecoder.decode(new byte[]{}, "") +key +StringDecoder.decode(new byte[]{}, "") +order +StringDecoder.decode(new byte[]{}, "") +width +StringDecoder.decode(new byte[]{}, "") +adUnitId +StringDecoder.decode(new byte[]{}, "") +height +StringDecoder.decode(new byte[]{}, "") +price;
                    } catch (Exception e) {}

                    // normalize keys;
                    if (keyInterstitial.equals(key))
                        key = keyDefault;

                    if (isKnownKey(key)) {

                        // order becomes the priority, width the weight and height the secondary
                        // priority.
                        AdUnitImpl unit = new AdUnitImpl(AppContextHolder.getContext(), key);
                        unit.setPriority(order);
                        unit.setWeight(width);
                        unit.setAdUnitId(adUnitId);
                        unit.setSecondaryPriority(height);
                        unit.setPrice(price);
                        // All units share the same forwarding listener, so their events reach one
                        // external listener.
                        unit.setListener(forwardingListener);
                        ads.add(unit);
                    }

                }


                // sort by price, highest first
                if (ads!=null && ads.size()>0) {
                    Collections.sort(ads, new Comparator<AdUnit>() {
                        @Override
                        public int compare(AdUnit first, AdUnit second) {
                            // Sorts from highest to lowest: for first 1.0 and second 2.5, diff is
                            // 1.5, so the result is 1 and 2.5 goes first. Equal prices give 0, and
                            // Collections.sort keeps them in their existing order.
                            double diff = second.getPrice() - first.getPrice();
                            int out = 0;
                            if (diff < 0) out = -1;
                            else if (diff > 0) out = 1;

                            return out;
                        }
                    });
                }


            }
        } catch (Exception e) {
            // Units added before the failure stay in the list and are still loaded below.
            e.printStackTrace();
        }


        // load the configured ads
        if (isAdsEnabled()) {

            if (ads!=null && ads.size()>0) {
                for (int i=0; i<ads.size(); i++) {
                    ads.get(i).load();
                }
            }
        }
    }
    /**
     * Assigned once in the constructor, before any unit is created.
     */
    private InterstitialAdListener forwardingListener;

    /**
     * adUnitName is not used; the result is true as soon as any unit is ready.
     */
    public boolean isAdReady(String adUnitName) {

        if (ads!=null && ads.size()>0) {
            boolean out = false;
            for (int i=0; i<ads.size(); i++) {
                out = ads.get(i).isReady();
                if (out) break;
            }
            return out;
        }
        return false;
    }


}
