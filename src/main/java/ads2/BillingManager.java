/*
 * Runs the app's store purchase flow between BillingSdk callbacks, a backend reached through
 * ApiClient, and the item lists held by SdkSessionManager. A bus event of type 5 with state 37
 * requests product configuration. handleConfig stores that configuration, derives the in-app and
 * subscription SKU arrays, queries SKU details and purchases, and retries pending order reports;
 * onSkuDetailsReady then turns the configured slots into AdItem lists. startPurchase finds a
 * product id in the stored configuration, asks the backend for an order and then launches the
 * store purchase, whose callbacks send receipts and order reports back. Type-16 network messages
 * carry delivery and subscription lists, which fill the sku/token-to-id maps that markItemDone
 * later uses to confirm consumption; nothing arrives until registerListener and registerEvents
 * have run.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.publish.PublishSdk;
import com.britelix.inmobi.common.store.AppUtil;
import com.britelix.inmobi.common.store.BillingEvent;
import com.britelix.inmobi.common.store.BillingListener;
import com.britelix.inmobi.common.store.BillingSdk;
import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.AdState;
import com.britelix.inmobi.sdk.ads.Features;
import com.britelix.inmobi.sdk.ads.JsonHelper;
import com.britelix.inmobi.sdk.ads.NativeAdItem;
import com.britelix.inmobi.sdk.ads.TemplateAdItem;

import app.ads.display.SdkSessionManager;
import app.ads.state.AdStateHolder;
import app.analytics.AnalyticsTracker;
import app.api.ApiClient;
import app.attribution.PurchaseReporter;
import app.delivery.DeliveryResponse;
import app.delivery.SubscriptionResponse;
import app.events.EventBus;
import app.events.EventListener;
import com.google.gson.reflect.TypeToken;
import app.model2.AuxResponse;
import app.model2.BannerResponse;
import app.model2.ConfigResponse;
import app.model2.OrderResponse;
import app.model2.ReceiptResponse;
import app.net.MessageListener;
import app.protocol.NetMessage;
import app.sdk.SdkFacade;
import app.strings.StringDecoder;
import app.tracking.EventTracker;
import app.util3.AppHelper;
import app.util3.Logger;
import model.ChannelConfig;
import model.Order;
import model.Receipt;
import model.Session;
import model.Version;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BillingManager implements BillingListener, EventListener {
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static BillingManager instance;
    /**
     * Log tag, assigned once in the static initializer before any instance exists.
     */
    private static String tag = "";
    private final boolean debugEnabled = false;
    /**
     * Order reports awaiting server acknowledgement, keyed by the order key read from the report's
     * label JSON. reportOrder adds entries; a successful response, a delivery with status 3, or a
     * retry removes them. persistCache moves them to a file and restoreCache merges them back.
     */
    private final Map<String, Order.Price> pendingOrders = new HashMap();
    /**
     * Subscription items whose expiresAt had not yet passed when trackActiveItem saw them;
     * removeExpiredItems prunes them.
     */
    private final List<SubscriptionResponse.Item> activeItems = new LinkedList();
    /**
     * Latest subscription item per sku from handleSubscriptions; a repeated sku replaces the
     * earlier item. shouldProcess and handlePurchaseJson use it to recognise purchases that are
     * still active.
     */
    private final Map<String, SubscriptionResponse.Item> itemsBySku = new HashMap();
    /**
     * Maps a delivered sku to its item id as text; reportConsumed scans the values to find the sku
     * for an id and removes the entry after confirming.
     */
    private final Map<String, String> skuToId = new HashMap();
    /**
     * Maps a delivery token to its item id as text; reportConsumed reads it by value but never
     * removes entries.
     */
    private final Map<String, String> tokenToId = new HashMap();
    private String channel;
    /**
     * Last successful configuration payload; it stays null until the first good config response,
     * and findProductId and onSkuDetailsReady do nothing useful while it is null.
     */
    private ConfigResponse.Payload config;
    /**
     * SKU arrays from the last configuration that had at least one slot list, kept so
     * refreshSkuLists can repeat the query; either may be null.
     */
    private String[] inappSkus = null;
    private String[] subsSkus = null;

    static {
        tag = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Rereads the file of already handled delivery ids on every call, so changes saved by
     * saveHandledIds show up on the next read. A missing or unreadable file, a parse failure or a
     * null parse result all give an empty set, which makes every id look new.
     */
    private HashSet<String> loadHandledIds() {
        try {
            String json = AppHelper.readFile(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            // The anonymous TypeToken subclass keeps the generic type Set<String> at runtime so
            // the JSON is parsed as a set of strings, not raw objects.
            HashSet<String> hashSet = (HashSet) JsonHelper.getInstance().fromJson(json, new TypeToken<Set<String>>() {
            }.getType());
            return hashSet == null ? new HashSet<>() : hashSet;
        } catch (Exception unused) {
            return new HashSet<>();
        }
    }

    /**
     * Writes the whole pendingOrders map as JSON and then clears it, so after persistCache the
     * pending reports live only in the file until loadPendingOrders merges them back. If
     * serialization yields an empty string, or writeFile throws, the map is left untouched and any
     * error is swallowed.
     */
    private void savePendingOrders() {
        try {
            String json;
            if (pendingOrders != null && !TextUtils.isEmpty(json = JsonHelper.getInstance().toJson(pendingOrders))) {
                AppHelper.writeFile(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), json, true);
                pendingOrders.clear();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Merges the saved pending orders into the in-memory map with putAll, so a saved entry
     * replaces an in-memory one with the same key. An empty file, a parse failure or an empty map
     * leaves pendingOrders as it was, and the file itself is left in place.
     */
    private void loadPendingOrders() {
        try {
            String json = AppHelper.readFile(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            HashMap<String, Order.Price> hashMap = (HashMap) JsonHelper.getInstance().fromJson(json, new TypeToken<HashMap<String, Order.Price>>() {
            }.getType());
            if (hashMap != null && !hashMap.isEmpty()) {
                pendingOrders.putAll(hashMap);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Looks through the in-app slots, or the extra slots when subscription is true, for the first
     * slot whose label text equals sku, and returns that slot's startTime. For example, with slot
     * labels "a" and "b" and sku "b", the second slot's startTime comes back. With no config, no
     * list, an empty list or no match the result is -1, which startPurchase treats as unknown.
     */
    private long findProductId(String sku, boolean subscription) {
        ConfigResponse.Payload payload = this.config;
        if (payload == null) {
            return -1L;
        }
        List<ConfigResponse.Slot> list = payload.slots;
        if (subscription) {
            list = payload.extraSlots;
        }
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ConfigResponse.Slot slot = list.get(i);
                    ConfigResponse.Label label = slot.label;
                    if (label != null && TextUtils.equals(label.text, sku)) {
                        return slot.startTime;
                    }
                }
                return -1L;
            }
            return -1L;
        }
        return -1L;
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Handles a config response: a nonzero errorCode is only logged; otherwise a non-null payload
     * replaces the stored config before the SKU arrays are rebuilt. A zero errorCode with a null
     * payload changes nothing.
     */
    private void handleConfig(String json) {
        ConfigResponse response = JsonHelper.getInstance().fromJson(json, ConfigResponse.class);
        if (response.errorCode != 0) {
            Log.e(tag, response.errorMessage);
        } else if (response.payload != null) {
            ConfigResponse.Payload payload = (ConfigResponse.Payload) response.payload;
            this.config = payload;
            List<ConfigResponse.Slot> list = payload.slots;
            List<ConfigResponse.Slot> extraList = this.config.extraSlots;
            // This index is declared early but only drives the extra-slot loop below.
            int i = 0;
            String[] inapp = null;
            String[] subs = null;
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    // The array keeps slot positions, so a slot without a label leaves null at its
                    // index and that null is passed on to querySkuDetails.
                    String[] texts = new String[size];
                    for (int j = 0; j < size; j++) {
                        if (list.get(j).label != null) {
                            texts[j] = list.get(j).label.text;
                        }
                    }
                    inapp = texts;
                }
            }
            if (extraList != null) {
                int extraSize = extraList.size();
                if (extraSize > 0) {
                    String[] extraTexts = new String[extraSize];
                    while (i < extraSize) {
                        if (extraList.get(i).label != null) {
                            extraTexts[i] = extraList.get(i).label.text;
                        }
                        i++;
                    }
                    subs = extraTexts;
                }
            }
            // Both arrays are replaced together, so a config that has in-app slots but no extra
            // slots sets subsSkus to null. A config with neither list skips the SKU query and
            // keeps the earlier arrays.
            if (inapp != null || subs != null) {
                this.inappSkus = inapp;
                this.subsSkus = subs;
                // The account id given to BillingSdk is the expiry time from AdStateHolder, turned
                // into text by string concatenation.
                BillingSdk.setAccountId(AdStateHolder.getInstance().getExpireTime() + "");
                BillingSdk.querySkuDetails(inapp, subs);
            }
            // These two calls run for every successful payload, even when no SKU lists were found,
            // so pending order reports are retried each time configuration arrives.
            BillingSdk.queryPurchases();
            retryPendingOrders();
        }
    }

    /**
     * Sends an order report built from the label and code passed in by onPurchaseReceived, with
     * the app's package name as the note. The label is parsed as JSON to read an order key and a
     * sku. When the key is present, the report is recorded in pendingOrders before the request
     * goes out, so an unacknowledged report can be retried by retryPendingOrders or saved by
     * persistCache. If the label is not JSON, the report is still sent, but without amount,
     * currency or a pending entry.
     */
    private void reportOrder(String label, String code) {
        StringDecoder.decode(new byte[]{}, "");
        EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        try {
            Order.Price price = new Order.Price();
            price.label = label;
            price.code = code;
            price.note = AdState.getContext().getPackageName();
            String orderKey = null;
            try {
                JSONObject jSONObject = new JSONObject(label);
                orderKey = jSONObject.optString(StringDecoder.decode(new byte[]{}, ""), "");
                String sku = jSONObject.optString(StringDecoder.decode(new byte[]{}, ""), "");
                if (!TextUtils.isEmpty(sku)) {
                    // Prices come from BillingSdk in micros, so dividing by one million gives
                    // currency units, e.g. 1990000 becomes 1.99.
                    price.amount = BillingSdk.getPriceMicros(sku) / 1000000.0d;
                    price.currency = BillingSdk.getCurrencyCode(sku);
                }
                if (!TextUtils.isEmpty(orderKey)) {
                    this.pendingOrders.put(orderKey, price);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Order order = new Order();
            order.order = price;
            final String pendingKey = orderKey;
            // The listener fires with the server's answer; separately, when request itself returns
            // true, one more event is logged.
            if (ApiClient.getInstance().request(StringDecoder.decode(new byte[]{}, ""), order, new MessageListener() {
                @Override // app.net.MessageListener
                public void onMessage(NetMessage msg) {
                    // An empty reply leaves the entry in pendingOrders, so it is sent again on the
                    // next retry.
                    if (TextUtils.isEmpty(msg.data)) {
                        return;
                    }
                    BannerResponse bannerResponse = (BannerResponse) JsonHelper.getInstance().fromJson(msg.data, BannerResponse.class);
                    if (bannerResponse.errorCode != 0) {
                        Log.e(StringDecoder.decode(new byte[]{}, ""), bannerResponse.errorMessage);
                        return;
                    }
                    EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
                    // Only a reply with errorCode 0 and a known key clears the pending entry.
                    if (TextUtils.isEmpty(pendingKey)) {
                        return;
                    }
                    BillingManager.this.pendingOrders.remove(pendingKey);
                }
            })) {
                EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * For each subscription item, builds a NativeAdItem, records the item by sku, tracks it if it
     * is still active, reports it as DELIVERED and maps its sku and token to its id. The whole
     * native list in SdkSessionManager is then replaced. A null response or a null item list
     * returns before that list is touched.
     */
    private void handleSubscriptions(String json) {
        StringDecoder.decode(new byte[]{}, "");
        SubscriptionResponse response = JsonHelper.getInstance().fromJson(json, SubscriptionResponse.class);
        if (response == null) {
            return;
        }
        List<SubscriptionResponse.Item> list = response.items;
        if (list == null) {
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        List<NativeAdItem> linkedList = new LinkedList<>();
        for (SubscriptionResponse.Item item : list) {
            NativeAdItem adItem = new NativeAdItem();
            adItem.sku = item.sku;
            adItem.id = item.id + "";
            adItem.token = item.token;
            adItem.expiresAt = item.expiresAt;
            adItem.kind = item.kind;
            try {
                // The payload is parsed as JSON, written back out and Base64-encoded with flag 2
                // (NO_WRAP), so the result has no line breaks. If the payload is not valid JSON,
                // the field stays unset but the item is still added.
                adItem.payload = Base64.encodeToString(new JSONObject(item.payload).toString().getBytes(), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            linkedList.add(adItem);
            this.itemsBySku.put(item.sku, item);
            trackActiveItem(item);
            BillingSdk.reportEvent(BillingEvent.DELIVERED, null, item.sku, StringDecoder.decode(new byte[]{}, ""), item.id, item.token, BillingSdk.getPriceMicros(item.sku) / 1000000.0d, BillingSdk.getCurrencyCode(item.sku));
            this.skuToId.put(item.sku, item.id + "");
            this.tokenToId.put(item.token, item.id + "");
        }
        StringDecoder.decode(new byte[]{}, "");
        SdkSessionManager.getInstance().setNativeAds(linkedList);
    }

    // The channel the game names for its store; the billing flow reads nothing of it yet.
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Asks the backend for product configuration, sending two fixed symbols; any non-empty reply
     * goes to handleConfig, which does all further handling.
     */
    private void requestConfig() {
        ChannelConfig channelConfig = new ChannelConfig();
        List<String> linkedList = new LinkedList<>();
        linkedList.add(StringDecoder.decode(new byte[]{}, ""));
        linkedList.add(StringDecoder.decode(new byte[]{}, ""));
        channelConfig.symbols = linkedList;
        ApiClient.getInstance().request(StringDecoder.decode(new byte[]{}, ""), channelConfig, new MessageListener() {
            @Override // app.net.MessageListener
            public void onMessage(NetMessage msg) {
                if (TextUtils.isEmpty(msg.data)) {
                    return;
                }
                BillingManager.this.handleConfig(msg.data);
            }
        });
    }

    /**
     * Sends every pending order report again. Each entry is first removed from the live map, and
     * reportOrder then puts it back under the key parsed from its label, so an entry stays pending
     * until the server acknowledges it.
     */
    private void retryPendingOrders() {
        Map<String, Order.Price> map = this.pendingOrders;
        if (map == null || map.isEmpty()) {
            return;
        }
        // Iterate over a copy so that reportOrder can re-add entries to the live map.
        Iterator<Map.Entry<String, Order.Price>> it = new HashMap<>(this.pendingOrders).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Order.Price> next = it.next();
            this.pendingOrders.remove(next.getKey());
            Order.Price value = next.getValue();
            StringDecoder.decode(new byte[]{}, "");
            reportOrder(value.label, value.code);
            // This removes from the copied map only; the live map was already updated above.
            it.remove();
        }
    }

    /**
     * Runs on bus event type 8. It drops tracked items whose expiresAt is below ServerClock's
     * elapsed time, and queries purchases again only when at least one item was removed.
     */
    private void removeExpiredItems() {
        try {
            if (this.activeItems.size() <= 0) {
                return;
            }
            boolean removed = false;
            Iterator<SubscriptionResponse.Item> it = this.activeItems.iterator();
            while (it.hasNext()) {
                SubscriptionResponse.Item next = it.next();
                if (next.expiresAt < ServerClock.getInstance().getElapsedTime()) {
                    removed = true;
                    it.remove();
                }
            }
            if (!removed) {
                return;
            }
            BillingSdk.queryPurchases();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a purchase JSON from BillingSdk. It reads the sku and an optional token; a sku that
     * maps to a subscription item that has not yet expired is only tracked again and sends no
     * receipt. Otherwise, it reports PURCHASED with id -1 and sends a Receipt whose label is the
     * raw JSON. If parsing fails or the sku key is missing, sku stays null, so no PURCHASED event
     * or price is produced, but the receipt is still sent.
     */
    private void handlePurchaseJson(String purchaseJson) {
        String logTag = tag;
        StringDecoder.decode(new byte[]{}, "");
        Logger.debug(logTag, StringDecoder.decode(new byte[]{}, "") + purchaseJson);
        String sku = null;
        String token = null;
        try {
            JSONObject jSONObject = new JSONObject(purchaseJson);
            sku = jSONObject.getString(StringDecoder.decode(new byte[]{}, ""));
            token = jSONObject.has(StringDecoder.decode(new byte[]{}, "")) ? jSONObject.getString(StringDecoder.decode(new byte[]{}, "")) : null;
            if (this.itemsBySku != null && !this.itemsBySku.isEmpty()) {
                SubscriptionResponse.Item item = this.itemsBySku.get(sku);
                if (item != null && item.expiresAt >= ServerClock.getInstance().getElapsedTime()) {
                    StringDecoder.decode(new byte[]{}, "");
                    trackActiveItem(item);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(sku)) {
            BillingSdk.reportEvent(BillingEvent.PURCHASED, null, sku, StringDecoder.decode(new byte[]{}, ""), -1L, token, BillingSdk.getPriceMicros(sku) / 1000000.0d, BillingSdk.getCurrencyCode(sku));
        }
        EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        Receipt receipt = new Receipt();
        Receipt.Total total = new Receipt.Total();
        if (!TextUtils.isEmpty(sku)) {
            total.amount = BillingSdk.getPriceMicros(sku) / 1000000.0d;
            total.currency = BillingSdk.getCurrencyCode(sku);
        }
        receipt.total = total;
        // The total is already attached to the receipt, so setting its label here still reaches
        // the request.
        total.label = purchaseJson;
        if (ApiClient.getInstance().request(StringDecoder.decode(new byte[]{}, ""), receipt, new MessageListener() {
            @Override // app.net.MessageListener
            public void onMessage(NetMessage msg) {
                if (TextUtils.isEmpty(msg.data)) {
                    return;
                }
                ReceiptResponse receiptResponse = (ReceiptResponse) JsonHelper.getInstance().fromJson(msg.data, ReceiptResponse.class);
                if (receiptResponse.errorCode != 0) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), receiptResponse.errorMessage);
                } else {
                    EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
                }
            }
        })) {
            // Logged only when request returns true, independent of the later reply.
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        }
    }

    /**
     * For delivery lists, status-1 items not in the handled-id file become TemplateAdItems and are
     * reported as DELIVERED and mapped to their ids. Items already handled are only logged through
     * PublishSdk. Status-3 items clear the pending order whose key sits in a nested payload
     * object, and other statuses are ignored. The template list is replaced even when it ends up
     * empty.
     */
    private void handleDeliveries(String json) {
        DeliveryResponse response = (DeliveryResponse) JsonHelper.getInstance().fromJson(json, DeliveryResponse.class);
        if (response.items != null) {
            StringDecoder.decode(new byte[]{}, "");
            // The handled set is read once per message, so ids marked by markDelivered while this
            // loop runs are not seen until the next message.
            HashSet<String> handledIds = loadHandledIds();
            List<TemplateAdItem> linkedList = new LinkedList<>();
            for (DeliveryResponse.Item item : response.items) {
                int status = item.status;
                if (status == 1) {
                    if (handledIds.contains(item.id + "")) {
                        String message = StringDecoder.decode(new byte[]{}, "") + item.id;
                        PublishSdk.logError(StringDecoder.decode(new byte[]{}, "") + item.id);
                    } else {
                        TemplateAdItem adEntry = new TemplateAdItem();
                        adEntry.sku = item.sku;
                        adEntry.id = item.id + "";
                        adEntry.token = item.token;
                        adEntry.kind = item.kind;
                        try {
                            adEntry.payload = Base64.encodeToString(new JSONObject(item.payload).toString().getBytes(), 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        linkedList.add(adEntry);
                        BillingSdk.reportEvent(BillingEvent.DELIVERED, null, item.sku, StringDecoder.decode(new byte[]{}, ""), item.id, item.token, BillingSdk.getPriceMicros(item.sku) / 1000000.0d, BillingSdk.getCurrencyCode(item.sku));
                        this.skuToId.put(item.sku, item.id + "");
                        this.tokenToId.put(item.token, item.id + "");
                    }
                } else if (status == 3) {
                    StringDecoder.decode(new byte[]{}, "");
                    try {
                        String orderKey = new JSONObject(item.payload).getJSONObject(StringDecoder.decode(new byte[]{}, "")).optString(StringDecoder.decode(new byte[]{}, ""));
                        Map<String, Order.Price> map = this.pendingOrders;
                        if (map != null) {
                            map.remove(orderKey);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            StringDecoder.decode(new byte[]{}, "");
            SdkSessionManager.getInstance().setTemplateAds(linkedList);
            return;
        }
        // With no item list, a top-level status 3 clears one pending order. Its key is read from
        // response.detail.inner.token after that value is serialized to JSON and parsed again; a
        // missing detail throws and is caught.
        if (response.status == 3) {
            StringDecoder.decode(new byte[]{}, "");
            try {
                String orderKey = new JSONObject(JsonHelper.getInstance().toJson(response.detail.inner.token)).optString(StringDecoder.decode(new byte[]{}, ""));
                Map<String, Order.Price> map = this.pendingOrders;
                if (map != null) {
                    map.remove(orderKey);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            String message = StringDecoder.decode(new byte[]{}, "") + response.status;
        }
    }

    // State 37 triggers a fresh product configuration request.
    private void handleState(int state) {
        if (state == 37) {
            requestConfig();
        }
    }

    /**
     * Reports CONFIRMED for the delivery with the given id. First it finds a token whose mapped id
     * matches (empty if none), then the sku whose mapped id matches, and removes that sku
     * afterwards. Example: skuToId {"s1":"42"}, tokenToId {"t9":"42"} and id "42" report s1 with
     * token t9; a second call for "42" finds no sku and reports nothing.
     */
    private void reportConsumed(String id, long numericId) {
        Iterator<Map.Entry<String, String>> it = this.tokenToId.entrySet().iterator();
        String sku = "";
        String token;
        while (true) {
            if (!it.hasNext()) {
                token = "";
                break;
            }
            Map.Entry<String, String> next = it.next();
            if (id.equals(next.getValue())) {
                token = next.getKey();
                break;
            }
        }
        Iterator<Map.Entry<String, String>> it2 = this.skuToId.entrySet().iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Map.Entry<String, String> next2 = it2.next();
            if (id.equals(next2.getValue())) {
                sku = next2.getKey();
                BillingSdk.reportEvent(BillingEvent.CONFIRMED, null, sku, StringDecoder.decode(new byte[]{}, ""), numericId, token, BillingSdk.getPriceMicros(sku) / 1000000.0d, BillingSdk.getCurrencyCode(sku));
                break;
            }
        }
        if (!TextUtils.isEmpty(sku)) {
            this.skuToId.remove(sku);
        }
    }

    /**
     * Marks a delivery as consumed. When skipIfHandled is true, an id already in the handled file
     * returns at once. The id must parse to a non-negative long: "abc" gives -1 and is logged and
     * dropped without being recorded. Otherwise, the id is confirmed, saved as handled and sent to
     * the server as a Version number.
     */
    private void markDelivered(String id, boolean skipIfHandled) {
        HashSet<String> handledIds = loadHandledIds();
        if (skipIfHandled && handledIds.contains(id)) {
            return;
        }
        long numericId = -1;
        try {
            numericId = Long.parseLong(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (numericId < 0) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        reportConsumed(id, numericId);
        // The id is saved before the request goes out, so a failed or empty server reply does not
        // make this id eligible again.
        handledIds.add(id);
        saveHandledIds(handledIds);
        Version version = new Version();
        version.number = numericId;
        ApiClient.getInstance().request(StringDecoder.decode(new byte[]{}, ""), version, new MessageListener() {
            @Override // app.net.MessageListener
            public void onMessage(NetMessage msg) {
                String data = msg.data;
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                AuxResponse auxResponse = (AuxResponse) JsonHelper.getInstance().fromJson(data, AuxResponse.class);
                if (auxResponse.errorCode != 0) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), auxResponse.errorMessage);
                }
            }
        });
    }

    /**
     * Replaces the whole handled-id file with the given set; a write failure is silently ignored.
     */
    private void saveHandledIds(HashSet<String> hashSet) {
        try {
            AppHelper.writeFile(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), JsonHelper.getInstance().toJson(hashSet), true);
        } catch (Exception unused) {
        }
    }

    /**
     * Appends the item to activeItems under its lock only if expiresAt is not below ServerClock's
     * elapsed time, and otherwise only logs it. Because activeItems is a list, each call for a
     * current item adds another entry.
     */
    private void trackActiveItem(SubscriptionResponse.Item item) {
        if (item != null) {
            synchronized (this.activeItems) {
                if (item.expiresAt >= ServerClock.getInstance().getElapsedTime()) {
                    this.activeItems.add(item);
                    Logger.info(tag, StringDecoder.decode(new byte[]{}, "") + item.sku);
                } else {
                    Logger.info(tag, StringDecoder.decode(new byte[]{}, "") + item.sku);
                }
            }
        }
    }

    /**
     * Continues only when result.b() returns 0, the purchase is non-null and shouldProcess accepts
     * it. The value of purchase.c() must be non-empty and start with a fixed prefix, and the first
     * entry of purchase.l() is used as the sku. The price is then converted through
     * AppUtil.convertValue and passed to PurchaseReporter, EventTracker and, when analytics is
     * enabled, AnalyticsTracker; a purchase event is published last.
     */
    @Override // com.britelix.inmobi.common.store.BillingListener
    public void onPurchaseResult(com.android.billingclient.api.j result, Purchase purchase, String type) {
        if (result.b() == 0) {
            if (purchase == null) {
                return;
            }
            try {
                if (!shouldProcess(purchase)) {
                    return;
                }
                String orderId = purchase.c();
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                // Values without the expected prefix end processing here with no report of any
                // kind.
                if (!orderId.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                    return;
                }
                ArrayList<String> skus = purchase.l();
                String sku;
                // An empty list leaves sku empty, which ends processing on the next check.
                if (skus.size() > 0) {
                    sku = skus.get(0);
                } else {
                    sku = "";
                }
                if (TextUtils.isEmpty(sku)) {
                    return;
                }
                double price = BillingSdk.getPriceMicros(sku) / 1000000.0d;
                String currency = BillingSdk.getCurrencyCode(sku);
                double convertValue = AppUtil.convertValue(currency, price);
                if (!TextUtils.isEmpty(purchase.c())) {
                    new PurchaseReporter().report(type, convertValue, orderId);
                }
                EventTracker.getInstance().trackPurchase(purchase, type, sku);
                if (!TextUtils.isEmpty(purchase.c()) && Features.isAnalyticsEnabled()) {
                    AnalyticsTracker.getInstance().logRevenue(type, convertValue);
                }
                String defaultEvent = StringDecoder.decode(new byte[]{}, "");
                // The published event name depends on whether type equals one fixed value; any
                // other type uses the default name.
                String eventName = TextUtils.equals(type, StringDecoder.decode(new byte[]{}, ""))
                        ? StringDecoder.decode(new byte[]{}, "")
                        : defaultEvent;
                try {
                    // The description combines the store title, the currency code and the raw
                    // micros price, not the converted amount. A failure here is caught on its own,
                    // so the reports already sent are unaffected.
                    PublishSdk.publishPurchase(AdState.getContext(), eventName, BillingSdk.getTitle(sku) + StringDecoder.decode(new byte[]{}, "") + currency + StringDecoder.decode(new byte[]{}, "") + BillingSdk.getPriceMicros(sku));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Builds AdItem lists once SKU details arrive. In-app slots fill the interstitial list and
     * extra slots fill the rewarded list, and slots without a label or store title are skipped.
     * Amounts stay in micros here, unlike the unit prices used elsewhere. A null slot list skips
     * only the interstitial update; the extra slots are still processed.
     */
    @Override // com.britelix.inmobi.common.store.BillingListener
    public void onSkuDetailsReady() {
        ConfigResponse.Payload payload = this.config;
        if (payload == null) {
            return;
        }
        List<ConfigResponse.Slot> slots = payload.slots;
        if (slots != null) {
            List<AdItem> linkedList = new LinkedList<>();
            for (ConfigResponse.Slot slot : slots) {
                ConfigResponse.Label label = slot.label;
                String title = label != null ? BillingSdk.getTitle(label.text) : null;
                if (!TextUtils.isEmpty(title)) {
                    AdItem adRecord = new AdItem();
                    adRecord.sku = slot.label.text;
                    adRecord.name = title;
                    adRecord.amount = BillingSdk.getPriceMicros(adRecord.sku);
                    adRecord.category = BillingSdk.getCategory(slot.label.text);
                    adRecord.kind = StringDecoder.decode(new byte[]{}, "");
                    linkedList.add(adRecord);
                }
            }
            SdkSessionManager.getInstance().setInterstitialAds(linkedList);
        }
        List<ConfigResponse.Slot> extraSlots = payload.extraSlots;
        if (extraSlots == null) {
            return;
        }
        List<AdItem> extraList = new LinkedList<>();
        for (ConfigResponse.Slot extraSlot : extraSlots) {
            ConfigResponse.Label extraLabel = extraSlot.label;
            String extraTitle = extraLabel != null ? BillingSdk.getTitle(extraLabel.text) : null;
            if (!TextUtils.isEmpty(extraTitle)) {
                AdItem extraRecord = new AdItem();
                extraRecord.sku = extraSlot.label.text;
                extraRecord.name = extraTitle;
                extraRecord.amount = BillingSdk.getPriceMicros(extraRecord.sku);
                extraRecord.category = BillingSdk.getCategory(extraSlot.label.text);
                extraRecord.kind = StringDecoder.decode(new byte[]{}, "");
                extraList.add(extraRecord);
            }
        }
        SdkSessionManager.getInstance().setRewardedAds(extraList);
    }

    /**
     * Each received order is sent straight to reportOrder, which handles tracking and retry.
     */
    @Override // com.britelix.inmobi.common.store.BillingListener
    public void onPurchaseReceived(String label, String code) {
        StringDecoder.decode(new byte[]{}, "");
        reportOrder(label, code);
    }

    /**
     * Dispatches bus events: type 5 carries an Integer state for handleState, type 8 prunes
     * expired items, and type 16 carries a NetMessage routed by path. Every other type returns
     * without action.
     */
    @Override // app.events.EventListener
    public void onEvent(int type, Object param) {
        if (type != 5) {
            if (type != 8) {
                if (type == 16) {
                    NetMessage message = (NetMessage) param;
                    try {
                        String path = message.path;
                        int index = -1;
                        // The path's hash narrows the choice and equals confirms it, since
                        // different strings can share a hash. Index 0 goes to handleDeliveries,
                        // index 1 to handleSubscriptions, and any other path is ignored.
                        int hashCode = path.hashCode();
                        if (hashCode != -1747266172) {
                            if (hashCode == 931331958 && path.equals(StringDecoder.decode(new byte[]{}, ""))) {
                                index = 1;
                            }
                        } else if (path.equals(StringDecoder.decode(new byte[]{}, ""))) {
                            index = 0;
                        }
                        if (index != 0) {
                            if (index == 1) {
                                handleSubscriptions(message.data);
                            }
                            return;
                        }
                        handleDeliveries(message.data);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        PublishSdk.logError(StringDecoder.decode(new byte[]{}, "") + e.getMessage());
                        return;
                    }
                }
                return;
            }
            removeExpiredItems();
            return;
        }
        handleState(((Integer) param).intValue());
    }

    /**
     * Billing messages are not interpreted here; they are handed to SdkSessionManager as the user
     * agent.
     */
    @Override // com.britelix.inmobi.common.store.BillingListener
    public void onBillingMessage(String message) {
        SdkSessionManager.getInstance().saveUserAgent(message);
    }

    /**
     * Exceptions are caught here so that a malformed purchase never reaches the BillingSdk caller.
     */
    @Override // com.britelix.inmobi.common.store.BillingListener
    public void onPurchaseJson(String purchaseJson) {
        StringDecoder.decode(new byte[]{}, "");
        try {
            handlePurchaseJson(purchaseJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until this runs, none of the BillingListener callbacks above are delivered to this instance.
     */
    public void registerListener() {
        BillingSdk.setListener(this);
    }

    /**
     * Repeats the SKU query with the arrays from the last usable config; before any such config,
     * it does nothing.
     */
    public void refreshSkuLists() {
        String[] inapp = this.inappSkus;
        if (inapp == null && this.subsSkus == null) {
            return;
        }
        BillingSdk.querySkuDetails(inapp, this.subsSkus);
    }

    /**
     * Reloads pending order reports saved by persistCache; call it before the next config arrives
     * so they are retried.
     */
    public void restoreCache(Activity activity) {
        loadPendingOrders();
    }

    /**
     * Subscribes this instance to the bus event types that onEvent checks, plus type 9.
     */
    public void registerEvents() {
        EventBus.getInstance().subscribe(this, 9);
        EventBus.getInstance().subscribe(this, 16);
        EventBus.getInstance().subscribe(this, 5);
        EventBus.getInstance().subscribe(this, 8);
    }

    /**
     * Starts a purchase by choosing the request path for subscription or in-app, then looking up
     * the product id in the stored config. An unknown sku is logged and stops before any event is
     * reported. The Session carries the product id in expiresAt and extra as its token. After
     * START is reported, a successful server reply reports ORDER_CREATED and launches the store
     * purchase with the order id and extra.
     */
    public void startPurchase(final Activity activity, final String sku, final String extra) {
        final String path;
        final boolean subscription = BillingSdk.isSubscription(sku);
        String defaultPath = StringDecoder.decode(new byte[]{}, "");
        if (subscription) {
            path = StringDecoder.decode(new byte[]{}, "");
        } else {
            path = defaultPath;
        }
        long productId = findProductId(sku, subscription);
        if (productId < 0) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        final Session session = new Session();
        session.expiresAt = productId;
        if (!TextUtils.isEmpty(extra)) {
            session.token = extra;
        }
        BillingSdk.reportEvent(BillingEvent.START, null, sku, subscription ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), -1L, null, -1.0d, null);
        ApiClient.getInstance().request(path, session, new MessageListener() {
            @Override // app.net.MessageListener
            public void onMessage(NetMessage msg) {
                String data = msg.data;
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                OrderResponse response = (OrderResponse) JsonHelper.getInstance().fromJson(data, OrderResponse.class);
                if (response.errorCode != 0) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), response.errorMessage);
                } else if (response.payload != null) {
                    BillingSdk.reportEvent(BillingEvent.ORDER_CREATED, null, sku, subscription ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), ((OrderResponse.Data) response.payload).orderId, null, -1.0d, null);
                    long orderId = ((OrderResponse.Data) response.payload).orderId;
                    // An order id of 0 is passed as an empty string, not "0".
                    String orderIdText = orderId != 0 ? String.valueOf(orderId) : "";
                    BillingSdk.launchPurchase(activity, sku, SdkFacade.getInstance().getStringConfig(), orderIdText, extra);
                }
            }
        });
    }

    /**
     * Readiness is whatever BillingSdk reports; this class keeps no state of its own for it.
     */
    public boolean isReady() {
        return BillingSdk.isReady();
    }

    /**
     * Moves pending order reports to the file and clears them from memory; pair it with
     * restoreCache.
     */
    public void persistCache(Activity activity) {
        savePendingOrders();
    }

    /**
     * Skips ids already in the handled file, so repeated calls for one id confirm and notify the
     * server at most once.
     */
    public void markItemDone(String id) {
        markDelivered(id, true);
    }

    // A purchase of an item that is still active is only tracked again, not reprocessed.
    private boolean shouldProcess(Purchase purchase) {
        // The sku comes from the JSON in purchase.d(); if that JSON does not parse or lacks the
        // key, the result is false and the purchase is dropped.
        try {
            String sku = new JSONObject(purchase.d()).getString(StringDecoder.decode(new byte[]{}, ""));
            Map<String, SubscriptionResponse.Item> items = this.itemsBySku;
            if (items != null && !items.isEmpty()) {
                SubscriptionResponse.Item item = this.itemsBySku.get(sku);
                if (item != null && item.expiresAt >= ServerClock.getInstance().getElapsedTime()) {
                    StringDecoder.decode(new byte[]{}, "");
                    trackActiveItem(item);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
