/*
 * Holds one lazily created queue of ad units and their ordering by score. loadConfig builds a
 * single CrAdBox from two config values, wires it to itemCallback and forwardListener, and keeps
 * it in pending. When a unit reports a load, itemCallback records it by unit id and rebuilds ready
 * so the highest score is first. showNext shows and drops the head of ready, and reportWin and
 * reportLoss send bid results to that same head. Unit events reach the listener from setListener
 * through forwardListener, which also reloads a closed unit so it can come back into ready. The
 * three collections are shared by callbacks and public methods, and only sortReady is
 * synchronized.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import app.adnetwork.CrAdBox;
import app.ads2.AdLoadCallback;
import app.ads2.ExtendedAdBase;
import app.context.AppContextHolder;
import app.util.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemQueue{

    private final String tag = StringDecoder.decode(new byte[]{}, "");


    /**
     * Created on the first getInstance call, not when the class loads.
     */
    private static ItemQueue instance = null;

    /**
     * Read from the config in loadConfig; a unit is created only when both this and appKey are
     * non-empty.
     */
    private String appId = null;
    private String appKey = null;
    /**
     * Units created by loadConfig; hasAvailable looks only at these, not at ready.
     */
    private List<ExtendedAdBase> pending = null;

    /**
     * Loaded units keyed by unit id, so a unit that loads again replaces its own entry instead of
     * adding a second one.
     */
    private Map<String, ExtendedAdBase> itemsByKey = null;

    /**
     * Loaded units in show order: the head is what showNext shows and what bid reports go to.
     */
    private List<ExtendedAdBase> ready = null;

    /**
     * One callback instance shared by every unit that loadConfig creates.
     */
    private AdLoadCallback itemCallback = null;

    private ItemQueue(){

        pending = new ArrayList<ExtendedAdBase>();
        itemsByKey = new HashMap<String, ExtendedAdBase>();
        ready = new ArrayList<ExtendedAdBase>();



        // Example: A with score 2.0 loads first and ready becomes [A]; then B with score 3.5
        // loads, the map has two keys, and sortReady makes ready [B, A].
        itemCallback = new AdLoadCallback<ExtendedAdBase>(){
            @Override
            public void onLoaded(ExtendedAdBase ad){

                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "")+
                        ad.getName() + StringDecoder.decode(new byte[]{}, "") + ad.getScore();

                // Keyed by unit id, so a repeated load of the same unit overwrites its map entry.
                itemsByKey.put(ad.getUnitId(), ad);

                // With one key the unit is appended straight to ready and no rebuild is done; with
                // more, ready is rebuilt from the whole map.
                if(itemsByKey.size() > 1){
                    sortReady();
                }
                else{
                    ready.add(ad);
                }
            }
            @Override
            public void onLoadFailed(ExtendedAdBase ad, int errorCode, String msg){
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "")+
                        ad.getName()+ StringDecoder.decode(new byte[]{}, "")+errorCode+ StringDecoder.decode(new byte[]{}, "")+msg;
            }
        };
    }

    /**
     * Rebuilds ready from every map value, so units that showNext removed from ready come back if
     * they are still in itemsByKey.
     */
    private synchronized void sortReady(){
        if( itemsByKey == null || itemsByKey.size() == 0)
            return;

        ready.clear();

        Collection<ExtendedAdBase> items =
                itemsByKey.values();

        ready.addAll(items);
        // highest score first
        Collections.sort(ready, new Comparator<ExtendedAdBase>(){
            @Override
            public int compare(ExtendedAdBase a, ExtendedAdBase b){
                // The sign of b minus a orders higher scores first: a = 3.0, b = 1.5 gives -1.5,
                // so -1 and a goes before b. Equal scores, and NaN where both tests fail, give 0,
                // and Collections.sort is stable, so such items keep the map's iteration order.
                double cmp = b.getScore() - a.getScore();

                int ret = 0;
                if(cmp < 0.0)
                    ret = -1;
                else
                if(cmp > 0.0)
                    ret = 1;
                return ret;
            }
        });

    }

    /**
     * Lazy creation; the queue's collections and callback are built by the private constructor on
     * that first call.
     */
    public static ItemQueue getInstance(){
        if(instance == null)
            instance = new ItemQueue();
        return instance;
    }


    // maps a known name to its slot name; unknown names are logged and returned unchanged
    private String normalizeName(String name){
        // Lowercasing makes matching case-insensitive, and a null name throws here. The hash
        // switch only picks a candidate and equals confirms it, because different strings can
        // share a hash code; on a hash match with no equal string, slot stays -1.
        String nameLC = name.toLowerCase();
        int slot = -1;
        switch(nameLC.hashCode()){
            case -2103662841:
                if(nameLC.equals(StringDecoder.decode(new byte[]{},
                        "")))
                    slot = 7;
                break;
            case -1989488427:
                if(nameLC.equals(StringDecoder.decode(new byte[]{},
                        "")))
                    slot = 26;
                break;
            case -1659232909:
                if(nameLC.equals(StringDecoder.decode(new byte[]{},
                        "")))
                    slot = 3;
                break;
            case -1548324836:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 32;
                break;
            case -1249910051:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 0;
                break;
            case -1202339906:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 11;
                break;
            case -1183962098:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 12;
                break;
            case -995541405:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 20;
                break;
            case -927389981:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 13;
                break;
            case -925140789:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 34;
                break;
            case -898964491:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 21;
                break;
            case -880962223:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 23;
                break;
            case -851629775:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 31;
                break;
            case -805296079:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 27;
                break;
            case -737882127:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 28;
                break;
            case -641432653:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 8;
                break;
            case -450782843:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 24;
                break;
            case -114365727:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 33;
                break;
            case 3321844:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 15;
                break;
            case 3343802:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 14;
                break;
            case 3377581:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 18;
                break;
            case 3534794:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 22;
                break;
            case 92662128:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 29;
                break;
            case 107475191:
                if(nameLC.equals(StringDecoder.decode(new byte[]{},
                        "")))
                    slot = 9;
                break;
            case 112097682:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 30;
                break;
            case 120622653:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 17;
                break;
            case 351326451:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 25;
                break;
            case 497130182:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 4;
                break;
            case 687417174:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 10;
                break;
            case 858351559:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 6;
                break;
            case 868451726:
                if(nameLC.equals(StringDecoder.decode(new byte[]{},
                        "")))
                    slot = 19;
                break;
            case 1126045977:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 16;
                break;
            case 1179703863:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 1;
                break;
            case 1439331115:
                if(nameLC.equals(StringDecoder.decode(new byte[]{},
                        "")))
                    slot = 2;
                break;
            case 1788315269:
                if(nameLC.equals(StringDecoder.decode(new byte[]{}, "")))
                    slot = 5;
                break;
            default:
                break;
        }
        // Some slots share one return (1 to 3, 6 to 8, 26 and 27, 31 and 32), so several input
        // names give the same result. The default returns the caller's original name, not the
        // lowercased one.
        switch(slot){
            case 0:
                return StringDecoder.decode(new byte[]{}, "");
            case 1:
            case 2:
            case 3:
                return StringDecoder.decode(new byte[]{}, "");
            case 4:
                return StringDecoder.decode(new byte[]{}, "");
            case 5:
                return StringDecoder.decode(new byte[]{}, "");
            case 6:
            case 7:
            case 8:
                return StringDecoder.decode(new byte[]{}, "");
            case 9:
                return StringDecoder.decode(new byte[]{}, "");
            case 10:
                return StringDecoder.decode(new byte[]{}, "");
            case 11:
                return StringDecoder.decode(new byte[]{}, "");
            case 12:
                return StringDecoder.decode(new byte[]{}, "");
            case 13:
                return StringDecoder.decode(new byte[]{}, "");
            case 14:
                return StringDecoder.decode(new byte[]{}, "");
            case 15:
                return StringDecoder.decode(new byte[]{}, "");
            case 16:
                return StringDecoder.decode(new byte[]{}, "");
            case 17:
                return StringDecoder.decode(new byte[]{}, "");
            case 18:
                return StringDecoder.decode(new byte[]{}, "");
            case 19:
                return StringDecoder.decode(new byte[]{}, "");
            case 20:
                return StringDecoder.decode(new byte[]{}, "");
            case 21:
                return StringDecoder.decode(new byte[]{}, "");
            case 22:
                return StringDecoder.decode(new byte[]{}, "");
            case 23:
                return StringDecoder.decode(new byte[]{}, "");
            case 24:
                return StringDecoder.decode(new byte[]{}, "");
            case 25:
                return StringDecoder.decode(new byte[]{}, "");
            case 26:
            case 27:
                return StringDecoder.decode(new byte[]{}, "");
            case 28:
                return StringDecoder.decode(new byte[]{}, "");
            case 29:
                return StringDecoder.decode(new byte[]{}, "");
            case 30:
                return StringDecoder.decode(new byte[]{}, "");
            case 31:
            case 32:
                return StringDecoder.decode(new byte[]{}, "");
            case 33:
                return StringDecoder.decode(new byte[]{}, "");
            case 34:
                return StringDecoder.decode(new byte[]{}, "");
            default:
                Log.e(tag, StringDecoder.decode(new byte[]{}, "")+name);
                return name;
        }
    }

    /**
     * Counts only loaded units in ready; units still in pending do not count.
     */
    public boolean hasReady(){
        return ready.size() > 0;
    }

    public boolean hasPending(){
        return pending.size() > 0;
    }

    /**
     * Does nothing when ready is empty. The unit is shown before it is removed from ready, and it
     * stays in itemsByKey, so the next sortReady puts it back at its score position.
     */
    public void showNext(Activity act, String scene){
        if( ready != null && ready.size() > 0){
            ExtendedAdBase cur = ready.get(0);
            cur.show(act, scene);

            ready.remove(0);
        }
    }

    // a loss or a win of the top ready item's bid, told to its network under the normalised bidder name
    public void reportLoss(double price, String bidder, int reason){
        // The instanceof test guards the cast: when the head is not a CrAdBox, or ready is empty,
        // no report is sent. The bidder name goes through normalizeName first.
        if(ready.size() > 0 && ready.get(0) instanceof CrAdBox)
            ((CrAdBox)ready.get(0)).reportLoss(price, normalizeName(bidder), reason);
    }

    /**
     * Same rule as reportLoss: only a CrAdBox at the head of ready gets the win, with the bidder
     * name normalised.
     */
    public void reportWin(double price, String bidder){
        if(ready.size() > 0 && ready.get(0) instanceof CrAdBox)
            ((CrAdBox)ready.get(0)).reportWin(price, normalizeName(bidder));
    }

    /**
     * Target for forwarded events, set by setListener; it may be null, so each forwarding method
     * checks it.
     */
    private InterstitialAdListener listener = null;
    /**
     * Attached to every unit loadConfig creates, so all unit events come here before the outside
     * listener.
     */
    private final InterstitialAdListener forwardListener = new InterstitialAdListener(){
        @Override
        public void onImpression(final ExtendedAdUnit ad){
            if( listener != null){
                listener.onImpression(ad);
            }
        }

        @Override
        public void onClosed(final ExtendedAdUnit ad){
            if( listener != null){
                listener.onClosed(ad);
            }
            // The outside listener hears of the close first; then the unit is loaded again, and a
            // later successful load goes through itemCallback, which puts it back into the map and
            // ready.
            if(ad instanceof ExtendedAdBase){
                ((ExtendedAdBase)ad).load();
            }
        }

        @Override
        public void onRewarded(ExtendedAdUnit ad){
            if( listener != null){
                listener.onRewarded(ad);
            }
        }

        @Override
        public void onClicked(ExtendedAdUnit ad){
            if( listener != null){
                listener.onClicked(ad);
            }
        }
    };

    /**
     * A null listener stops forwarding, but closed units are still reloaded by forwardListener.
     */
    public void setListener(InterstitialAdListener listener){
        this.listener = listener;
    }

    /**
     * A null config returns before anything is cleared, so the queue keeps its previous state.
     */
    public void loadConfig(Map<String, String> config){
        if(config == null)
            return;

        // All three collections are cleared before the keys are checked, so a config missing
        // either value leaves the queue empty.
        pending.clear();

        itemsByKey.clear();
        ready.clear();

        appId = config.get(StringDecoder.decode(new byte[]{}, ""));
        appKey = config.get(StringDecoder.decode(new byte[]{}, ""));

        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))
            return;
        // Only one unit is made per call, and it is not loaded here; it waits in pending until its
        // load is triggered.
        ExtendedAdBase ad = new CrAdBox(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), appId, appKey);
        ad.setLoadCallback(itemCallback);
        ad.setEventListener(forwardListener);
        pending.add(ad);
    }

    /**
     * Returns 0.0 when nothing is ready. Otherwise it scans every item instead of trusting the
     * head, since ready gains an item without a sort when the map holds one key. Example: [B 3.5,
     * A 2.0] gives 3.5.
     */
    public double getMaxScore(){
        if(ready == null || ready.size() == 0)
            return 0.0;
        double ret = ready.get(0).getScore();
        if(ready.size() > 1) {
            Iterator<ExtendedAdBase> it = ready.iterator();
            while(it.hasNext()){
                ExtendedAdBase ad = it.next();
                if(ret < ad.getScore())
                    ret = ad.getScore();
            }
        }
        return ret;
    }

    /**
     * Stops at the first pending unit whose isAvailable is true; an empty pending list gives
     * false. The argument shadows the tag field.
     */
    public boolean hasAvailable(String tag){
        boolean ret = false;
        if(pending != null && pending.size() > 0){
            for(int i = 0, sz = pending.size(); i < sz; i++){
                ExtendedAdBase ad = pending.get(i);
                ret = ad.isAvailable();
                if(ret)
                    break;
            }
        }
        return ret;
    }

}
