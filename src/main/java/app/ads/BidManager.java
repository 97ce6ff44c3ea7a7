/*
 * Keeps one shared pool of interstitial ad units, built from a config map, and orders the loaded
 * ones by price so the highest one is shown first. loadAds builds up to two adapters from keys in
 * that map and wires each to itemListener and itemCallback; loadAd then starts their loads. Each
 * successful load puts the unit in adsById by unit id and refreshes sortedAds, highest price
 * first. showTopAd takes the head out of both collections and shows it, and closing a unit reloads
 * it so it can rejoin the pool. Win and loss prices go to the head unit only when it is a
 * BigoRewardVideoAdapter.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads2.AdLoadCallback;
import app.ads2.InterstitialAdBase;
import decoder.StringDecoder;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import app.ads.mediation.AnythinkInterstitialAdapter;
import app.ads.mediation.BigoRewardVideoAdapter;
import app.rewardvideo.SdkInitializer;
import util.AppContextHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidManager
{
    /**
     * Created by the first getInstance call; every caller after that shares the same lists and
     * maps.
     */
    private static BidManager instance = null;

    /**
     * Tag for the error logged by normalizeName when a name has no match.
     */
    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    
    /**
     * firstId and secondId come from the last non-null loadAds map, and both must be non-empty for
     * a BigoRewardVideoAdapter to be built.
     */
    private String firstId = null;
    private String secondId = null;
    /**
     * Every unit built by the last loadAds, whether loaded or not; hasAds, hasReadyAd and loadAd
     * walk this list.
     */
    private List<InterstitialAdBase> adList = null;
    private AdLoadCallback itemListener = null;
    /**
     * Loaded units that have not been shown, keyed by unit id, so a new load under the same id
     * replaces the earlier entry.
     */
    private Map<String, InterstitialAdBase> adsById = null;
    /**
     * The values of adsById ordered highest price first; index 0 is the unit that showTopAd shows
     * and that win and loss reports go to.
     */
    private List<InterstitialAdBase> sortedAds = null;
    /**
     * Outside listener that itemCallback forwards ad events to; it may stay null, and then events
     * are dropped.
     */
    private InterstitialAdListener listener;
    
    private BidManager()
    {
        super();
        adList = new ArrayList<>();
        adsById = new HashMap<>();
        sortedAds = new ArrayList<>();
    
        // One callback instance shared by every unit built in loadAds; it is the only path by
        // which units enter adsById and sortedAds.
        itemListener = new AdLoadCallback<InterstitialAdBase>()
        {
            @Override
            public void onLoaded(InterstitialAdBase adUnit)
            {
                // finished loading
    
                String tag = StringDecoder.decode(new byte[]{}, "");
                String msg = StringDecoder.decode(new byte[]{}, "")
                        + adUnit.getName() + StringDecoder.decode(new byte[]{}, "") + adUnit.getPrice();
                // A unit that loads again under the same unit id overwrites its old map entry
                // instead of adding a second one.
                adsById.put(adUnit.getUnitId(), adUnit);
                
                // A single entry is appended directly, and larger maps are fully re-sorted; for
                // example, A loads into an empty map and gives [A], then B loads at a higher price
                // and resort gives [B, A].
                if (adsById.size() > 1)
                    resort();
                else
                    sortedAds.add(adUnit);
            }
    
            @Override
            public void onLoadFailed(InterstitialAdBase adUnit, int errorCode, String description)
            {
                // loading failed
                
                String tag = StringDecoder.decode(new byte[]{}, "");
                String msg = StringDecoder.decode(new byte[]{}, "") + adUnit.getName() +
                        StringDecoder.decode(new byte[]{}, "") + errorCode
                        + StringDecoder.decode(new byte[]{}, "") + description;
            }
        };
    }
    
    // sorted ads with highest price first
    private synchronized void resort()
    {
        // The list is cleared and refilled from the map each time, so its order always matches the
        // current map contents and prices.
        if (adsById != null && adsById.size() > 0)
        {
            sortedAds.clear();
            
            Collection<InterstitialAdBase> adsCollection = adsById.values();
            sortedAds.addAll(adsCollection);
            
            Collections.sort(sortedAds, new Comparator<InterstitialAdBase>()
            {
                @Override
                public int compare(InterstitialAdBase first, InterstitialAdBase second)
                {
                    // A negative difference means first pays more, and returning -1 puts it ahead;
                    // for example, first 2.5 and second 1.0 give -1.5, so 2.5 comes first. Equal
                    // prices return 0, and because Collections.sort is stable, ties keep the map's
                    // iteration order.
                    double difference = second.getPrice() - first.getPrice();
                    if (difference < 0)
                    {
                        return -1;
                    }
                    
                    return difference > 0 ? 1 : 0;
                }
            });
        }
    }

    /**
     * Builds the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static BidManager getInstance()
    {
        if (instance == null)
        {
            instance = new BidManager();
        }
        return instance;
    }
    
    // maps a network name to the name passed on with win and loss reports
    private String normalizeName(String adName)
    {
        // Lower-casing first makes the match ignore case, and each branch compares against one or
        // more fixed names, so several input names can map to the same result.
        String name = adName.toLowerCase();
        String result = "";
        if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, ""))
                || name.equals(StringDecoder.decode(new byte[]{}, ""))
                || name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, ""))
                || name.equals(StringDecoder.decode(new byte[]{}, ""))
                || name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, ""))
                || name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, ""))
                || name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else if (name.equals(StringDecoder.decode(new byte[]{}, "")))
        {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        else
        {
            // An unmatched name is logged and then passed on unchanged rather than dropped.
            Log.e(logTag, StringDecoder.decode(new byte[]{}, "")
                    + adName);
            result = adName;
        }
        return result;
    }
    
    /**
     * True while at least one loaded, unshown unit remains; hasAds below only counts configured
     * units, loaded or not.
     */
    public boolean hasSortedAds()
    {
        return sortedAds.size() > 0;
    }
    
    public boolean hasAds()
    {
        return adList.size() > 0;
    }
    
    /**
     * Reports a win price to the head unit, with the name normalized first; nothing happens if the
     * list is empty or the head is another adapter type.
     */
    public void notifyPrice(double price, String adName)
    {
        if (sortedAds != null && sortedAds.size() > 0) {
            if (sortedAds.get(0) instanceof BigoRewardVideoAdapter) {
                ((BigoRewardVideoAdapter) sortedAds.get(0)).reportWin(price, normalizeName(adName));
            }
        }
    }
    
    /**
     * Same as notifyPrice, but reports a loss together with the caller's code.
     */
    public void notifyPriceWithCode(double price, String adName, int code)
    {
        if (sortedAds != null && sortedAds.size() > 0) {
            if (sortedAds.get(0) instanceof BigoRewardVideoAdapter) {
                ((BigoRewardVideoAdapter) sortedAds.get(0)).reportLoss(price, normalizeName(adName), code);
            }
        }
    }

    public void showTopAd(Activity activity, String placementId)
    {
        if (sortedAds != null && sortedAds.size() > 0)
        {
            // The unit leaves the map before it is shown so a later resort cannot put it back; the
            // two-argument remove deletes the entry only if that id still maps to this same unit.
            adsById.remove(sortedAds.get(0).getUnitId(), sortedAds.get(0));
            sortedAds.get(0).show(activity, placementId);
            // The head is removed only after show is called, so the next call moves on to the
            // next-highest price.
            sortedAds.remove(0);
        }
    }
    
    public void setListener(InterstitialAdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Given to every unit built in loadAds; it forwards each event to listener when one is set.
     */
    private final InterstitialAdListener itemCallback = new InterstitialAdListener()
    {
        @Override
        public void onImpression(ExtendedAdUnit adUnit)
        {
            if ( listener != null )
                listener.onImpression(adUnit);
        }

        @Override
        public void onClicked(ExtendedAdUnit adUnit)
        {
            if ( listener != null )
                listener.onClicked(adUnit);
        }

        @Override
        public void onClosed(ExtendedAdUnit adUnit)
        {
            if ( listener != null )
                listener.onClosed(adUnit);

            // Reloading on close lets a shown unit come back to the pool through onLoaded once its
            // new load succeeds.
            if (adUnit instanceof InterstitialAdBase)
                ((InterstitialAdBase) adUnit).load();
        }

        @Override
        public void onRewarded(ExtendedAdUnit adUnit)
        {
            if ( listener != null )
                listener.onRewarded(adUnit);
        }
    };
    
    /**
     * A null map leaves all state untouched, while any other map throws away all earlier units and
     * loaded ads first. No loads start here, so loadAd must be called afterwards.
     */
    public void loadAds(Map<String, String> ads)
    {
        if (ads != null)
        {
            adList.clear();
            adsById.clear();
            sortedAds.clear();
            
            firstId = ads.get(StringDecoder.decode(new byte[]{}, ""));
            secondId = ads.get(StringDecoder.decode(new byte[]{}, ""));
            // TextUtils.isEmpty treats a null from a missing key the same as an empty value, so an
            // incomplete config just skips this adapter.
            if ( !TextUtils.isEmpty(firstId) && !TextUtils.isEmpty(secondId) )
            {
                InterstitialAdBase base = new BigoRewardVideoAdapter(AppContextHolder.getContext(),
                        StringDecoder.decode(new byte[]{}, ""), firstId, secondId);
                base.setCallback(itemListener);
                base.setAdListener(itemCallback);
                adList.add(base);
            }
            
            String selfId = ads.get(StringDecoder.decode(new byte[]{}, ""));
            String offerId = ads.get(StringDecoder.decode(new byte[]{}, ""));
            String unitId = ads.get(StringDecoder.decode(new byte[]{}, ""));
            if (!TextUtils.isEmpty(selfId) && !TextUtils.isEmpty(offerId) &&
                    !TextUtils.isEmpty(unitId))
            {
                // The SDK is set up with the two ids before its adapter is built from the third.
                SdkInitializer.getInstance().init(AppContextHolder.getApplication(), selfId, offerId);
                InterstitialAdBase base = new AnythinkInterstitialAdapter(AppContextHolder.getContext(),
                       StringDecoder.decode(new byte[]{}, ""), unitId);

                base.setCallback(itemListener);
                base.setAdListener(itemCallback);
               
                adList.add(base);
            }
        }
    }
    
    /**
     * Returns 0 when nothing is loaded. The loop checks every entry rather than relying on the
     * list order, so prices [3.0, 1.2] give 3.0.
     */
    public double getMaxPrice()
    {
        if ( sortedAds != null && sortedAds.size() > 0 )
        {
            // we find the max
            double max = sortedAds.get(0).getPrice();
            if ( sortedAds.size() > 1 )
            {
                for (InterstitialAdBase base : sortedAds)
                {
                    if ( max < base.getPrice() )
                        max = base.getPrice();
                }
            }
            
            return max;
        }
        
        return 0;
    }
    
    /**
     * Asks each configured unit in turn and stops at the first that reports ready; this includes
     * units not in sortedAds, and an empty list gives false.
     */
    public boolean hasReadyAd(String placementId)
    {
        if ( adList != null && adList.size() > 0 )
        {
            boolean hasReady = false;
            
            for (int index = 0; index < adList.size(); ++index)
            {
                // one ready ad is enough
                hasReady = adList.get(index).isReady();
                if ( hasReady )
                    break;
            }
            
            return hasReady;
        }
        return false;
    }

    // Loads the configured ads (the bidding slot ads4.AdManager makes asks for them on each config load).
    public void loadAd()
    {
        // Starts a load on each unit from the last loadAds, and results arrive through
        // itemListener; before any loadAds call the list is empty and nothing happens.
        for (InterstitialAdBase base : adList)
            base.load();
    }
}
