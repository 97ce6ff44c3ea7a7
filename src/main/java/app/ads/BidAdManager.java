/*
 * Keeps a lazily created pool of native and preroll ad units and picks among them by revenue. A
 * shared forwarding listener passes impression, skip, close and click events to the outside
 * listener. loadDefault appends a ManagedPrerollAd, and loadFromMap rebuilds the list with a
 * ManagedNativeAd when the config allows it. show chooses the highest-revenue unit among those
 * that are ready, while getBestPrice chooses among those that are available.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.mediation.ManagedNativeAd;
import ads.mediation.ManagedPrerollAd;
import ads.AdUtils;
import com.britelix.inmobi.common.adjust.SharedPrefs;
import com.britelix.inmobi.common.log.LogContext;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import adunits.AdBase;
import core.AppContextHolder;
import strings.StringDecoder;

public class BidAdManager {

    private final String tag = StringDecoder.decode(new byte[]{}, "");


    private static BidAdManager instance;
    public static BidAdManager getInstance() {
        if(instance == null) {
            instance = new BidAdManager();
        }
        return instance;
    }


    private List<AdBase> adapters = null;
    private NativeAdListener forwarder = null;
    private NativeAdListener listener = null;



    /**
     * The constructor is public, so objects other than the getInstance one can be created. Each
     * has its own list and listener.
     */
    public BidAdManager() {
        adapters = new ArrayList<>();
        // Reads the listener field at event time, so a later setListener also covers units already
        // added. Events are dropped while the listener is null.
        forwarder = new NativeAdListener() {
            @Override
            public void onAdImpression(NativeAdUnit ad) {
                if(listener != null)listener.onAdImpression(ad);
            }

            @Override
            public void onAdSkipped(NativeAdUnit ad) {
                if(listener != null)listener.onAdSkipped(ad);
            }

            @Override
            public void onAdClosed(NativeAdUnit ad) {
                if(listener != null)listener.onAdClosed(ad);
            }

            @Override
            public void onAdClicked(NativeAdUnit ad) {
                if(listener != null)listener.onAdClicked(ad);
            }
        };
    }

    /**
     * Appends without clearing, so repeated calls accumulate ManagedPrerollAd units.
     */
    public void loadDefault() {
        AdBase preroll = new ManagedPrerollAd(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
        preroll.setListener(forwarder);
        adapters.add(preroll);
    }

    public void show() {
        showBest();
    }

    /**
     * Stops at the first available unit. An empty list gives false.
     */
    public boolean hasAvailable() {

        boolean avail = false;
        if(adapters != null && adapters.size() > 0){
            for (AdBase adapter : adapters) {
                avail = adapter.isAvailable();
                if(avail){
                    break;
                }
            }
        }
        return avail;
    }

    /**
     * Only loadFromMap adds ManagedNativeAd units, so this reports whether that config path
     * produced one.
     */
    public boolean hasNetworkAd() {

        if(adapters != null && adapters.size() > 0){
            for (AdBase adapter : adapters) {
                if(adapter instanceof ManagedNativeAd){
                    return true;
                }
            }
        }
        return false;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadFromMap(Map<String, String> config) {

        // The list is cleared before the enabled check, so a disabled config leaves no units. The
        // check here is AdConfig2.isEnabled(), not the isDisabled() check used by AdPool.
        adapters.clear();

        if(!AdConfig2.isEnabled())
            return;

        String firstKey = StringDecoder.decode(new byte[]{}, "");
        String secondKey = StringDecoder.decode(new byte[]{}, "");

        String firstValue = config.get(firstKey);
        String secondValue = config.get(secondKey);

        // Both looked-up values must be non-null and non-empty. config itself must be non-null
        // once ads are enabled.
        if(!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)) {
            AdBase ad = new ManagedNativeAd(AdUtils.getApplication(), StringDecoder.decode(new byte[]{}, ""));
            ad.setListener(forwarder);
            adapters.add(ad);
        }
    }


    /**
     * Candidates are chosen by isReady(), whereas getBestPrice uses isAvailable(). If the two
     * differ, the price reported earlier may come from a different unit than the one shown. With a
     * single unit that is not ready, nothing is shown.
     */
    private void showBest() {

        if(adapters != null && adapters.size() > 0){

            int size = adapters.size();
            if(size == 1){
                AdBase adapter = adapters.get(0);
                if(adapter.isReady()){
                    adapter.show();
                }

            }else{

                List<AdBase> list = new ArrayList<>();

                for(int i=0;i<size;i++){
                    AdBase adapter = adapters.get(i);
                    if(adapter.isReady()){
                        list.add(adapter);
                    }
                }

                if(SharedPrefs.isDebuggable(LogContext.getContext())) {
                    for(AdBase adapter : list){
                        String msg = StringDecoder.decode(new byte[]{}, "") + adapter.getName() + StringDecoder.decode(new byte[]{}, "") + adapter.getRevenue();
                    }
                }

                // pick the ready ad with the highest revenue
                if(list.size() > 1){
                    AdBase bestAd = list.get(0);
                    for(int i=1;i<list.size();i++){
                        AdBase ad = list.get(i);
                        if(bestAd.getRevenue() < ad.getRevenue()){
                            bestAd = ad;
                        }
                    }

                    bestAd.show();

                }else if(list.size() == 1){
                    AdBase ad = list.get(0);

                    ad.show();
                }
            }
        }
    }

    /**
     * For example, available units earning 2.0 and 3.5 give 3.5, and an equal later unit does not
     * replace an earlier one. The result is 0.0 when the list is empty or nothing is available.
     */
    public double getBestPrice() {

        if(adapters != null && adapters.size() > 0){

            int size = adapters.size();
            if(size == 1){

                AdBase adapter = adapters.get(0);
                if(adapter.isAvailable()){
                    return adapter.getRevenue();
                }
            }else{
                List<AdBase> list = new ArrayList<>();
                for(int i=0;i<size;i++){
                    AdBase ad = adapters.get(i);
                    if(ad.isAvailable()){
                        list.add(ad);
                    }
                }

                if(list.size() > 1){
                    AdBase bestAd = list.get(0);
                    for(int i=1;i<list.size();i++){
                        AdBase ad = list.get(i);
                        if(bestAd.getRevenue() < ad.getRevenue()){
                            bestAd = ad;
                        }
                    }

                    return bestAd.getRevenue();

                }else if(list.size() == 1){
                    AdBase ad = list.get(0);

                    return ad.getRevenue();
                }
            }
        }

        return 0.0D;
    }
}
