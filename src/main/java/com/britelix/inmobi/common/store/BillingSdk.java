/*
 * Every call goes through the shared BillingManager.getInstance(), which init gives the
 * application context rather than the activity. The listener and account id live as statics on
 * MainHandlerHolder, so each call replaces the value held before. reportEvent turns a BillingEvent
 * and its details into one event-log entry under the event's name. The format helpers build the
 * text and JSON that results are reported in.
 */
package com.britelix.inmobi.common.store;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.britelix.inmobi.common.log.EventLog;

import org.json.JSONException;
import org.json.JSONObject;

// The store's static front for the game: starts billing, queries the catalogue and the owned purchases, launches
// purchases and reports their steps; the store's answers go to the BillingListener.
public class BillingSdk {

    public static void init(Activity activity) {
        // Only the application context goes to the manager, so it does not keep this activity.
        BillingManager.getInstance().init(activity.getApplicationContext());
    }

    public static void onResume(Activity activity) {
        BillingManager.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        BillingManager.getInstance().onPause(activity);
    }

    public static void setListener(BillingListener listener) {
        // One listener serves the whole process; a later call replaces the earlier one.
        MainHandlerHolder.sharedInstance = listener;
    }

    // The account the purchases are made for; kept as the text of each purchase's extra data.
    public static void setAccountId(String accountId) {
        MainHandlerHolder.defaultText = accountId;
    }

    public static void querySkuDetails(String[] inAppSkus, String[] subsSkus) {
        BillingManager.getInstance().queryAllSkus(inAppSkus, subsSkus);
    }

    public static void queryPurchases() {
        // Re-reading the owned purchases runs through the manager's clearCache.
        BillingManager.getInstance().clearCache();
    }

    public static boolean isReady() {
        return BillingManager.getInstance().isReady();
    }

    public static boolean launchPurchase(Activity activity, String sku, String accountId, String amount, String payload) {
        return BillingManager.getInstance().launchPurchaseFlow(activity, sku, accountId, amount, payload);
    }

    public static String getTitle(String sku) {
        return BillingManager.getInstance().lookupString(sku);
    }

    // The price as the store shows it.
    public static String getCategory(String sku) {
        return BillingManager.getInstance().getSkuDetail(sku);
    }

    public static long getPriceMicros(String sku) {
        return BillingManager.getInstance().getSkuPriceMicros(sku);
    }

    public static long getPriceAmountMicros(String sku) {
        // Same value as getPriceMicros, e.g. a price of 1.99 gives 1990000.
        return getPriceMicros(sku);
    }

    public static String getCurrencyCode(String sku) {
        return BillingManager.getInstance().getCurrencyCode(sku);
    }

    public static String getPriceCurrencyCode(String sku) {
        // Same value as getCurrencyCode.
        return getCurrencyCode(sku);
    }

    public static boolean isSubscription(String sku) {
        return BillingManager.getInstance().isSubscription(sku);
    }

    public static void reportEvent(BillingEvent event, String error, String sku, String type, long id, String token,
                                   double price, String currency) {
        JSONObject params = new JSONObject();
        try {
            // JSONObject.put with a null value removes the name, so a null error, sku, type, token
            // or currency is left out. A NaN or infinite price throws, so currency is then missing
            // as well.
            params.put("error", error).put("sku", sku).put("type", type).put("id", id).put("token", token)
                    .put("price", price).put("currency", currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is logged even when building params failed, with whatever keys went in before
        // the failure.
        EventLog.logEvent(event.name(), params);
    }

    public static String formatBillingResult(int responseCode, String debugMessage) {
        // e.g. code 7 with the message "Item owned" gives "7: Item owned"; a null message gives
        // "7: null".
        return responseCode + ": " + debugMessage;
    }

    public static String buildErrorMessage(String message) {
        // Uses the client's ERROR response code, so the text starts with that code's number
        // followed by the message.
        return formatBillingResult(BillingClient.BillingResponseCode.ERROR, message);
    }

    // The result of a billing flow as the game reads it.
    public static String buildPurchaseResult(int responseCode, String debugMessage, String payload) {
        JSONObject result = new JSONObject();
        try {
            // A null message or payload drops its key, so the game sees only the code.
            result.put("code", responseCode).put("message", debugMessage).put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
