/*
 * Keeps a lazily created single pool of ad units and picks among them by revenue. Every unit it
 * creates is given one shared forwarding listener, which passes impression, click, reward and
 * close events to the listener set last. loadDefault and loadFromMap fill the list, and
 * getBestPrice and show then pick the available unit with the highest revenue. setListener also
 * passes the same listener to ProviderManager and ItemQueue. The revenue-report methods hand their
 * values straight to ItemQueue.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;

import ads.mediation.AdjustBannerAd;
import ads.mediation.ManagedBannerAd;
import ads.AdUtils;
import com.britelix.inmobi.common.adjust.SharedPrefs;
import com.britelix.inmobi.common.log.LogContext;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import core.AppContextHolder;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdPool {

    private final String tag = StringDecoder.decode(new byte[]{}, "");

    private static AdPool instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdPool getInstance() {
        if(instance == null) {
            instance = new AdPool();
        }
        return instance;
    }

    private InterstitialAdListener listener = null;

    /**
     * Shared by every unit this class creates, so that changing the outside listener needs no
     * per-unit rewiring.
     */
    private InterstitialAdListener forwarder = null;
    private List<AdUnit> adapters = null;



    private AdPool() {

        adapters = new ArrayList<>();

        // Each callback reads getListener() when the event fires, so a later setListener also
        // applies to units already registered. Events that arrive before any listener is set are
        // dropped.
        forwarder = new InterstitialAdListener() {
            @Override
            public void onImpression(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onImpression(ad);}
            }

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onClicked(ad);}
            }

            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onRewarded(ad);}
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onClosed(ad);}
            }
        };
    }



    /**
     * True as soon as any unit is a ManagedBannerAd, whether or not it is available. In this class
     * only loadFromMap adds that type.
     */
    public boolean hasHouseAd() {

        boolean ret = false;

        if(adapters != null && adapters.size() > 0){
            for (AdUnit adapter : adapters) {
                if(adapter instanceof ManagedBannerAd){
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Stops at the first unit whose isAvailable() is true. An empty list gives false.
     */
    public boolean isAnyReady() {

        boolean ret = false;
        if(adapters != null && adapters.size() > 0){
            for (AdUnit adapter : adapters) {
                if(adapter.isAvailable()){
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }


    /**
     * Clears ProviderManager's ads but not this pool's list, so each call appends one more
     * AdjustBannerAd to whatever is already there.
     */
    public void loadDefault() {
        ProviderManager.getInstance().clearAds();

        AdUnit ad = new AdjustBannerAd(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
        ad.setListener(forwarder);
        adapters.add(ad);
    }


    /**
     * Reports the revenue of the unit that showBest would pick. For example, available units
     * earning 0.5, 1.2 and 0.8 give 1.2. Because the comparison is strict, a tie keeps the earlier
     * unit. It returns 0.0 when the list is empty or no unit is available.
     */
    public double getBestPrice() {

        if(adapters != null && adapters.size() > 0){

            int size = adapters.size();
            if(size == 1){

                AdUnit adapter = adapters.get(0);
                if(adapter.isAvailable()){
                    return adapter.getRevenue();
                }
            }else{
                List<AdUnit> list = new ArrayList<>();
                for(int i=0;i<size;i++){
                    AdUnit ad = adapters.get(i);
                    if(ad.isAvailable()){
                        list.add(ad);
                    }
                }

                if(list.size() > 1){
                    AdUnit bestAd = list.get(0);
                    for(int i=1;i<list.size();i++){
                        AdUnit ad = list.get(i);
                        if(bestAd.getRevenue() < ad.getRevenue()){
                            bestAd = ad;
                        }
                    }

                    return bestAd.getRevenue();

                }else if(list.size() == 1){
                    AdUnit ad = list.get(0);

                    return ad.getRevenue();
                }
            }
        }

        return 0.0D;
    }


    /**
     * Hands the price and bidder to ItemQueue's win report.
     */
    public void reportRevenue(double price, String bidder) {
        ItemQueue.getInstance().reportWin(price, bidder);
    }


    /**
     * Despite the similar name, this goes to ItemQueue's loss report and also passes the integer
     * reason code.
     */
    public void reportRevenueDetailed(double price, String bidder, int reason) {

        ItemQueue.getInstance().reportLoss(price, bidder, reason);
    }

    public void show(Activity activity, String zone) {
        showBest(activity, zone);
    }

    /**
     * With one unit, it shows that unit only if it is available, and otherwise does nothing. With
     * several, it uses the same choice rule as getBestPrice, so the unit shown matches the price
     * reported earlier as long as availability has not changed in between.
     */
    private void showBest(Activity activity, String zone) {

        if(adapters != null && adapters.size() > 0){

            int size = adapters.size();
            if(size == 1){
                AdUnit adapter = adapters.get(0);
                if(adapter.isAvailable()){
                    adapter.showAd(activity, zone);
                }

            }else{

                List<AdUnit> list = new ArrayList<>();

                for(int i=0;i<size;i++){
                    AdUnit adapter = adapters.get(i);
                    if(adapter.isAvailable()){
                        list.add(adapter);
                    }
                }

                // Builds a name-and-revenue message for each candidate only when SharedPrefs
                // reports a debuggable context.
                if(SharedPrefs.isDebuggable(LogContext.getContext())) {
                    for(AdUnit adapter : list){
                        String msg = StringDecoder.decode(new byte[]{}, "") + adapter.getName() + StringDecoder.decode(new byte[]{}, "") + adapter.getRevenue();
                    }
                }


                // pick the available ad with the highest revenue
                if(list.size() > 1){
                    AdUnit bestAd = list.get(0);
                    for(int i=1;i<list.size();i++){
                        AdUnit ad = list.get(i);
                        if(bestAd.getRevenue() < ad.getRevenue()){
                            bestAd = ad;
                        }
                    }

                    bestAd.showAd(activity, zone);

                }else if(list.size() == 1){
                    AdUnit ad = list.get(0);

                    ad.showAd(activity, zone);
                }
            }
        }
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    /**
     * One call wires the same listener into this pool, ProviderManager and ItemQueue.
     */
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;

        ProviderManager.getInstance().setListener(listener);
        ItemQueue.getInstance().setListener(listener);
    }

    public void loadFromMap(Map<String, String> results) {

        // The list is cleared before the config check, so when AdConfig2 reports disabled the pool
        // ends up empty.
        adapters.clear();

        if(!AdConfig2.isDisabled()) {

            String firstKey = StringDecoder.decode(new byte[]{}, "");
            String secondKey = StringDecoder.decode(new byte[]{}, "");

            String firstValue = results.get(firstKey);
            String secondValue = results.get(secondKey);

            // TextUtils.isEmpty treats null as empty, so a missing key blocks the unit just like a
            // blank value. Both values must be present. results must be non-null whenever ads are
            // not disabled.
            if(!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)) {
                AdUnit ad = new ManagedBannerAd(AdUtils.getApplication(), StringDecoder.decode(new byte[]{}, ""));
                ad.setListener(forwarder);
                adapters.add(ad);
            }
        }
    }




}
