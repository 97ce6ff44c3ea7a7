/*
 * Runs a single ordered waterfall of AdUnitImpl units that are tried in list order rather than by
 * revenue. loadFromList and loadFromJson build the list from config entries whose name matches one
 * fixed name. Empty input, or an exception that reaches the outer handler, leaves a single
 * fallback unit instead. show displays the first ready unit and decides whether every unit must
 * refresh. The needsRefresh flag it leaves makes the forwarder's close callback refresh again
 * after the ad closes. When the list is empty, both showing and availability fall back to
 * BigoAdManager's reward ad.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;
import adimpl.AdUnitImpl;
import app.ads3.BigoAdManager;
import core.AppContextHolder;
import strings.StringDecoder;

public class AdWaterfall {

    private final String label = StringDecoder.decode(new byte[]{}, "");



    private InterstitialAdListener listener = null;
    private InterstitialAdListener forwarder = null;

    private List<AdUnit> adapters = null;

    /**
     * Set only by show. It tells refreshAll whether the last show found a reason to reload.
     */
    private boolean needsRefresh = false;

    /**
     * Ties automatic load() after config parsing to AppContextHolder.isDebugBuild(). Outside debug
     * builds, the load methods never call load().
     */
    private boolean isAllowed(){
        return AppContextHolder.isDebugBuild();
    }


    /**
     * Runs from onClosed, after the outside listener has been told, and does anything only if the
     * preceding show() set needsRefresh.
     */
    private void refreshAll(){
        if(needsRefresh) {
            if (adapters != null && adapters.size() > 0) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).refresh();
                }
            }
        }
    }


    private static AdWaterfall instance;
    public static AdWaterfall getInstance() {
        if(instance == null) {
            instance = new AdWaterfall();
        }
        return instance;
    }


    private AdWaterfall() {

        adapters = new ArrayList<>();

        // Relays events like the other pools, but onClosed also triggers refreshAll once the
        // outside listener has returned.
        forwarder = new InterstitialAdListener() {
            @Override
            public void onImpression(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onImpression(ad);}
            }

            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onRewarded(ad);}
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onClosed(ad);}

                refreshAll();
            }

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if(getListener() != null){getListener().onClicked(ad);}
            }
        };

    }


    /**
     * Replaces the whole list with one fallback unit. Unlike the config loaders, it does not call
     * load().
     */
    public void loadDefault() {
        adapters.clear();

        AdUnit fallback = new AdUnitImpl(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
        fallback.setListener(forwarder);

        adapters.add(fallback);
    }


    public InterstitialAdListener getListener() {
        return listener;
    }


    /**
     * Worked example with three units: unit0 is loading and not last, so it is skipped with no
     * refresh. unit1 is neither ready nor loading, so refresh becomes true. unit2 is ready, so it
     * is shown. refresh stays true because of unit1. A ready unit that is last and cached also
     * forces a refresh, and so does a loading unit that is last.
     */
    public void show(Activity activity, String zone) {
        if(adapters != null && adapters.size() > 0){
            boolean done = false;
            boolean refresh = false;
            int size = adapters.size();
            for(int i=0;i<size;i++){
                AdUnit adapter = adapters.get(i);
                if(adapter.isReady(false)){

                    if(adapter.isCached(false) && i == (size-1)){
                        refresh = true;
                    }

                    adapter.show(activity, zone);
                    done = true;
                    break;
                }else if(adapter.isLoading(false) && i != (size-1)){
                    // still loading and further adapters remain: no refresh needed yet
                }else{
                    refresh = true;
                }
            }

            if(done == false) {
                StringDecoder.decode(new byte[]{}, "");
            }

            // The flag is reset on every call, so it only reflects the most recent show(). When a
            // refresh is due, every unit is both refreshed and marked.
            needsRefresh = false;
            if(refresh){
                needsRefresh = true;
                for(int i=0;i<adapters.size();i++){
                    adapters.get(i).refresh();
                    adapters.get(i).markNeedsRefresh(true);
                }
            }

        }else{
            // An empty list delegates to BigoAdManager, matching the fallback in isAvailable.
            BigoAdManager.getInstance().showRewardAd();
        }
    }


    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }


    /**
     * Only entries whose name equals one fixed decoded name become units, so a non-empty input can
     * still leave the list empty. In that case show and isAvailable switch to BigoAdManager.
     */
    public void loadFromList(List<Map<String, Object>> list) {

        String tag = StringDecoder.decode(new byte[]{}, "");

        try {
            if(list != null && list.size() > 0) {
                adapters.clear();

                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> item = list.get(i);

                    String name = StringDecoder.decode(new byte[]{}, "");
                    // -1 marks a priority or weight that is missing or cannot be parsed.
                    int priority = -1;
                    int weight = -1;

                    try {
                        String key = null;

                        key = StringDecoder.decode(new byte[]{}, "");
                        name = (String) item.get(key);

                        key = StringDecoder.decode(new byte[]{}, "");
                        if(item.get(key) != null){
                            try {
                                // Parsing as a double and then truncating accepts both integers
                                // and decimals. For example, "3.7" gives 3, while "abc" keeps -1.
                                priority = (int) Double.parseDouble(item.get(key).toString());
                            }catch (Exception e){}
                        }

                        key = StringDecoder.decode(new byte[]{}, "");
                        if(item.get(key) != null){
                            try {
                                weight = (int) Double.parseDouble(item.get(key).toString());
                            }catch (Exception e){}
                        }

                        String msg = StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + priority + StringDecoder.decode(new byte[]{}, "") + weight;
                    }catch (Exception e){}

                    if(TextUtils.equals(name, StringDecoder.decode(new byte[]{}, ""))) {
                        AdUnitImpl ad = new AdUnitImpl(AppContextHolder.getContext(), name);
                        ad.setPriority(priority);
                        ad.setWeight(weight);
                        ad.setListener(forwarder);
                        adapters.add(ad);
                    }
                }
            }else{
                adapters.clear();

                AdUnit fallback = new AdUnitImpl(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
                fallback.setListener(forwarder);

                adapters.add(fallback);
            }
        }catch (Exception e){
            adapters.clear();

            AdUnit fallback = new AdUnitImpl(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
            fallback.setListener(forwarder);

            adapters.add(fallback);
        }

        if(isAllowed()) {
            if (adapters != null && adapters.size() > 0) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).load();
                }
            }
        }
    }


    /**
     * Follows the same rules as loadFromList, but reads a JSONArray. opt returns null for a
     * missing key, and the name is taken through toString, so non-string values are accepted.
     */
    public void loadFromJson(JSONArray jsonArray) {

        String tag = StringDecoder.decode(new byte[]{}, "");

        try {
            if(jsonArray != null && jsonArray.length() > 0) {
                adapters.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for a non-object element. The reads that follow
                    // then throw inside the per-entry try, so that entry keeps its default values.
                    JSONObject jobj = jsonArray.optJSONObject(i);

                    String name = StringDecoder.decode(new byte[]{}, "");
                    int priority = -1;
                    int weight = -1;

                    try {
                        Object value = null;

                        value = jobj.opt(StringDecoder.decode(new byte[]{}, ""));
                        name = value != null ? value.toString() : name;

                        value = jobj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if(value != null){
                            try {
                                priority = (int) Double.parseDouble(value.toString());
                            }catch (Exception e){}
                        }

                        value = jobj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if(value != null){
                            try {
                                weight = (int) Double.parseDouble(value.toString());
                            }catch (Exception e){}
                        }
                        String msg = StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + priority + StringDecoder.decode(new byte[]{}, "") + weight;
                    }catch (Exception e){}

                    if(TextUtils.equals(name, StringDecoder.decode(new byte[]{}, ""))) {
                        AdUnitImpl ad = new AdUnitImpl(AppContextHolder.getContext(), name);
                        ad.setPriority(priority);
                        ad.setWeight(weight);
                        ad.setListener(forwarder);
                        adapters.add(ad);
                    }
                }
            }else{
                adapters.clear();

                AdUnit fallback = new AdUnitImpl(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
                fallback.setListener(forwarder);
                adapters.add(fallback);
            }
        }catch (Exception e){
            adapters.clear();

            AdUnit fallback = new AdUnitImpl(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
            fallback.setListener(forwarder);

            adapters.add(fallback);
        }

        if(isAllowed()) {
            if (adapters != null && adapters.size() > 0) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).load();
                }
            }
        }
    }


    /**
     * zone is ignored. The result is true once any unit reports isAvailable(), although show
     * itself chooses by isReady(false).
     */
    public boolean isAvailable(String zone) {

        boolean available = false;

        if(adapters != null && adapters.size() > 0){
            int size = adapters.size();
            for(int i=0;i<size;i++){
                AdUnit adapter = adapters.get(i);
                available = adapter.isAvailable();
                if(available){
                    break;
                }
            }

        }else{
            available = BigoAdManager.getInstance().isRewardReady();
        }

        return available;
    }


}
