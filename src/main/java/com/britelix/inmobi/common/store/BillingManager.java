/*
 * Keeps one shared coordinator that records which product IDs are in-app and which are
 * subscriptions, asks a BillingClientWrapper for their details, and forwards results to
 * MainHandlerHolder.sharedInstance. init must run first to create the wrapper. queryAllSkus stores
 * the IDs and queries them once the client is ready, and onBillingReady, invoked through
 * PurchaseListener, repeats the queries for every stored ID. Two pairs of per-type flags track
 * query progress and feed both isReady and the onSkuDetailsReady notice. Finished purchases arrive
 * in onPurchaseFinished, are sorted by the stored ID sets, and are passed on.
 */
package com.britelix.inmobi.common.store;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.britelix.inmobi.common.log.EventLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import strings.StringDecoder;

class BillingManager implements PurchaseListener {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Holder class for the singleton: the JVM initializes it once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        static final BillingManager INSTANCE = new BillingManager();
    }

    /**
     * Stays null until init; several methods below dereference it without a null check, so they
     * need init first.
     */
    private BillingClientWrapper billingClient;
    /**
     * Both sets only grow. They hold every ID passed to queryAllSkus and are used to re-query and
     * to classify finished purchases.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();
    /**
     * Start true, are set false when a query of that type begins, and return to true only on an OK
     * response, so a failed query leaves its flag false.
     */
    private boolean inAppReady = true;
    private boolean subsReady = true;
    /**
     * Set true by the first successful response of that type and never set back to false here.
     */
    private boolean inAppQueried = false;
    private boolean subsQueried = false;
    private Context context;

    private BillingManager() {}

    public static BillingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        billingClient = new BillingClientWrapper(context, this);
    }

    /**
     * 查询所有商品信息（内购和订阅）
     */
    public void queryAllSkus(String[] inAppSkusFromServer, String[] subsSkusFromServer) {
        // IDs are stored before querying even when the client is not ready, so onBillingReady can
        // query them later. A null or empty array skips that type and leaves its flags unchanged.
        StringDecoder.decode(new byte[]{}, "");

        List<String> skuListFromServer = null;

        //查询内购项
        if (inAppSkusFromServer != null && inAppSkusFromServer.length > 0) {
            skuListFromServer = Arrays.asList(inAppSkusFromServer);
            // Adding to a set drops duplicates, so the re-call from onBillingReady with the stored
            // IDs adds nothing.
            inAppSkus.addAll(skuListFromServer);
            querySkus(StringDecoder.decode(new byte[]{}, ""), inAppSkusFromServer);
        }

        //查询订阅项
        if (subsSkusFromServer != null && subsSkusFromServer.length > 0) {
            skuListFromServer = Arrays.asList(subsSkusFromServer);
            subsSkus.addAll(skuListFromServer);
            querySkus(StringDecoder.decode(new byte[]{}, ""), subsSkusFromServer);
        }
    }

    // The client is connected: the products asked for and the owned purchases a resume looked for while it was not
    // are queried now.
    @Override
    public void onBillingReady() {
        queryAllSkus(inAppSkus.toArray(new String[0]), subsSkus.toArray(new String[0]));
        clearCache();
    }

    /**
     * Does nothing, not even touching the flags, when the wrapper is missing or not ready.
     * Otherwise it clears the type's ready flag, then uses the product-details query if the
     * wrapper supports it, or the SKU-details query if not.
     */
    private synchronized void querySkus(String skuType, String[] skusArray) {
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        List<String> skuList = new ArrayList<>(Arrays.asList(skusArray));
        // Only a type equal to this decoded constant counts as in-app; any other value is handled
        // as a subscription, here and in both callbacks.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {
            inAppReady = false;
        } else {
            subsReady = false;
        }
        String queryMessage = StringDecoder.decode(new byte[]{}, "") + skuList.toString();

        if (billingClient.isAsyncSupported()) {
            billingClient.querySkuDetails(skuType, skuList, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult responseCode, @NonNull List<ProductDetails> list) {
                    if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        StringDecoder.decode(new byte[]{}, "");
                        String errorMessage = StringDecoder.decode(new byte[]{}, "") + skuType
                                + StringDecoder.decode(new byte[]{}, "")
                                + responseCode.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + responseCode.getDebugMessage();
                    } else {
                        StringDecoder.decode(new byte[]{}, "");
                        String successMessage = StringDecoder.decode(new byte[]{}, "") + skuType;
                        if (TextUtils.equals(skuType, StringDecoder.decode(new byte[]{}, ""))) {  //内购项查询
                            inAppReady = true;
                            inAppQueried = true;
                        } else {  //订阅项查询
                            subsReady = true;
                            subsQueried = true;
                        }
                    }

                    // Example: with both arrays given, both flags are cleared; an OK in-app
                    // response sets inAppReady but subsReady is still false, so no notice; an OK
                    // subscription response then fires it. With only in-app IDs, subsReady stays
                    // true from the start, so the in-app response alone fires it.
                    if (inAppReady && subsReady) {
                        MainHandlerHolder.sharedInstance.onSkuDetailsReady();
                    }
                }
            });
        } else {
            // The older query needs its own type string, chosen per branch.
            String querySkuType;
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {  //内购项查询
                //获取商品详情的时候需要标识是inapp还是subs
                querySkuType = StringDecoder.decode(new byte[]{}, "");
            } else {
                //获取商品详情的时候需要标识是inapp还是subs
                querySkuType = StringDecoder.decode(new byte[]{}, "");
            }
            billingClient.querySkuDetailsAsync(querySkuType, skuList, new SkuDetailsResponseListener() {

                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                    // A null result counts as success here, unlike the product-details callback,
                    // which reads the code directly.
                    if (result == null || result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        StringDecoder.decode(new byte[]{}, "");
                        String successMessage = StringDecoder.decode(new byte[]{}, "") + skuType;
                        if (skuDetailsList != null) {
                            StringDecoder.decode(new byte[]{}, "");
                            String sizeMessage = StringDecoder.decode(new byte[]{}, "")
                                    + skuDetailsList.size();
                        }
                        if (TextUtils.equals(skuType, StringDecoder.decode(new byte[]{}, ""))) {  //内购项查询
                            inAppReady = true;
                            inAppQueried = true;
                        } else {
                            subsReady = true;
                            subsQueried = true;
                        }
                    } else {
                        StringDecoder.decode(new byte[]{}, "");
                        String errorMessage = StringDecoder.decode(new byte[]{}, "")
                                + skuType + StringDecoder.decode(new byte[]{}, "")
                                + result.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + result.getDebugMessage();
                    }

                    if (inAppReady && subsReady) {
                        MainHandlerHolder.sharedInstance.onSkuDetailsReady();
                    }
                }
            });
        }
    }

    /**
     * Forwards the result unchanged.
     */
    @Override
    public void onPurchaseResult(BillingResult result, Purchase purchase, String orderId) {
        //抛出结果
        MainHandlerHolder.sharedInstance.onPurchaseResult(result, purchase, orderId);
    }

    /**
     * Needs init first; there is no null check.
     */
    public String lookupString(String sku) {
        return billingClient.lookupString(sku);
    }

    /**
     * Each resume clears pending items. clearCache does nothing while the client is not ready, and
     * onBillingReady runs it once the client connects.
     */
    public void onResume(Activity activity) {
        clearCache();
    }

    public void onPause(Activity activity) { }

    /**
     * Only runs on a ready client, then calls clearPending once for each of two decoded type
     * arguments.
     */
    public void clearCache() {
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }

        billingClient.clearPending(StringDecoder.decode(new byte[]{}, ""));
        billingClient.clearPending(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * The null check makes this return false before init instead of throwing.
     */
    public boolean hasSku(String productId) {
        return billingClient != null && billingClient.hasSku(productId);
    }

    /**
     * Wrapper error text goes straight to the main handler.
     */
    @Override
    public void onError(String message) {
        MainHandlerHolder.sharedInstance.onBillingMessage(message);
    }

    public String getSkuDetail(String sku) {
        return billingClient.getPrice(sku);
    }

    public String getSkuJson(String sku) {
        return billingClient.getSkuJson(sku);
    }

    /**
     * 根据客户端状态及商品查询标识判断模块是否就绪
     */
    public boolean isReady() {
        boolean ifClientReady = billingClient != null && billingClient.isReady();
        boolean inReady = inAppReady && subsReady;
        boolean isQueried = inAppQueried && subsQueried;
        // Example: before any query, the ready flags are true and the queried flags false, so a
        // ready client gives true. During a first in-app query, inAppReady is false and nothing
        // has been queried, so it gives false. Once both types have succeeded, a later failed
        // query leaves a ready flag false, but the queried flags keep the result true.
        boolean result = (billingClient != null && ifClientReady && (inReady || isQueried));

        String stateMessage = StringDecoder.decode(new byte[]{}, "") + result
                + StringDecoder.decode(new byte[]{}, "") + ifClientReady
                + StringDecoder.decode(new byte[]{}, "") + inAppReady
                + StringDecoder.decode(new byte[]{}, "") + subsReady
                + StringDecoder.decode(new byte[]{}, "") + inAppQueried
                + StringDecoder.decode(new byte[]{}, "") + subsQueried;

        return result;
    }

    @Override
    public void logState(String from, int reason) {
        String stateMessage = StringDecoder.decode(new byte[]{}, "") + from
                + StringDecoder.decode(new byte[]{}, "") + reason;
    }

    /**
     * Needs init first. The wrapper's answer is returned unchanged.
     */
    public boolean launchPurchaseFlow(Activity activity, String sku, String requestUuid, String notifyId, String oldPurchaseToken) {
        boolean hasLaunch = billingClient.launchPurchaseFlow(activity, sku, requestUuid, notifyId, oldPurchaseToken);
        String launchMessage = StringDecoder.decode(new byte[]{}, "") + hasLaunch;
        return hasLaunch;
    }

    @Override
    public void onPurchaseFinished(Purchase purchase) {
        // 这边只会处理一个商品的情况
        ArrayList<String> skuList = purchase.getSkus();
        String skuMessage = StringDecoder.decode(new byte[]{}, "") + skuList;
        // Only the first ID is used; an empty list ends processing here.
        if (skuList.isEmpty()) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }

        String sku = skuList.get(0);
        DebugLog.d(TAG, StringDecoder.decode(new byte[]{}, "") + purchase.toString());

        // An empty first ID is logged as an error and skipped.
        if (TextUtils.isEmpty(sku)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // A subscription needs both the wrapper's check and the ID in subsSkus. Otherwise the
        // in-app set is tried, and an ID in neither set produces no callback.
        if (billingClient.isSubscriptionPurchase(purchase) && subsSkus.contains(sku)) {
            StringDecoder.decode(new byte[]{}, "");
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            String subsJson = "";
            // Adds the app's package name as an extra field to a copy of the purchase JSON. If
            // parsing fails, subsJson stays empty and the empty string is still forwarded.
            try {
                JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
                subsJson = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MainHandlerHolder.sharedInstance.onPurchaseJson(subsJson);
        } else if (inAppSkus.contains(sku)) {
            StringDecoder.decode(new byte[]{}, "");
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            // The original JSON is forwarded as is, together with purchase.k().
            MainHandlerHolder.sharedInstance.onPurchaseReceived(purchase.getOriginalJson(), purchase.k());
        }
    }

    /**
     * Like the other price and type getters below, this delegates directly to the wrapper and
     * needs init first.
     */
    public long getSkuPriceMicros(String sku) {
        return billingClient.getPriceMicros(sku);
    }

    public String getCurrencyCode(String sku) {
        return billingClient.getCurrencyCode(sku);
    }

    public boolean isSubscription(String sku) {
        return billingClient.isSubscription(sku);
    }
}
