/*
 * Wraps a Play Billing BillingClient: it opens the connection at construction, caches SkuDetails
 * from querySkuDetails in skuDetailsMap, launches purchase flows for cached SKUs, and finishes
 * each returned purchase by acknowledging or consuming it. Work that needs the service goes
 * through runWhenConnected, which runs it at once when the connected flag is set and otherwise
 * after a new setup succeeds. launchPurchaseFlow records pendingSku and pendingAmount so that
 * later callbacks in onPurchasesUpdated and handlePurchase can report events for the same SKU.
 * Those fields are cleared after a successful acknowledge or consume, or after a failed launch.
 * The PurchaseListener hears about readiness, errors, results and finished purchases.
 */
package com.britelix.inmobi.common.store;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import strings.StringDecoder;

/**
 * Handles the interactions with the Play Store through the Billing library, maintains the
 * connection to it through BillingClient and caches SKU details and the pending purchase state.
 */

public class BillingManager2 implements BillingApi {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");


    /**
     * Value getResponseCode returns until the first setup callback stores a real code.
     */
    public static final int RESPONSE_UNSET = -1;

    /**
     * Cache of SkuDetails keyed by each details' n() value; it is also the monitor held around
     * every read and write of the cache.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * SKU and raw amount string of the purchase started by launchPurchaseFlow; the result
     * callbacks read them for event reporting, and clearPendingState resets both to null.
     */
    private String pendingSku = null;
    private String pendingAmount = null;

    private BillingClient billingClient;

    /**
     * Set true by a successful setup callback and false on service disconnect; runWhenConnected
     * reads it to choose between running now and reconnecting first.
     */
    private boolean connected;

    // purchase tokens we requested consumption on

    private Set<String> requestedSkus;

    /**
     * Stored by launchPurchaseFlow and passed to buildPurchaseResult on every onPurchasesUpdated
     * call.
     */
    private String obfuscatedAccountId = null;

    /**
     * onPurchasesUpdated and the consumePurchase callback call this without a null check, so it
     * must be non-null before either runs.
     */
    protected PurchaseListener purchaseListener;

    // Purchases acknowledged or consumed in this session.
    private final Set<Purchase> handledPurchases = new HashSet<>();

    /**
     * Response code from the latest setup attempt, stored whether or not setup succeeded.
     */
    private int lastResponseCode = RESPONSE_UNSET;

    /**
     * Ids passed to querySkuDetails, split by type; isSubscription and isSubscriptionPurchase fall
     * back to inAppSkus for SKUs whose details are not cached.
     */
    private Set<String> subsSkus = new ArraySet<>();
    private Set<String> inAppSkus = new ArraySet<>();

    /**
     * Stores the client and listener, then starts connecting; onBillingReady fires from the setup
     * callback only when setup returns code 0.
     */
    public BillingManager2(BillingClient billingClient, PurchaseListener listener) {
        this.billingClient = billingClient;
        this.purchaseListener = listener;

        // Start setup. This is asynchronous and the specified runnable will be called
        // once setup completes.

        Runnable executeOnConnected = new Runnable() {
            @Override
            public void run() {

                if (purchaseListener != null) {
                    purchaseListener.onBillingReady();
                }

                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");

            }
        };

        // Called last so purchaseListener is assigned before the setup callback can read it.
        startConnection(executeOnConnected);
    }

    /**
     * Returns null when the purchase is null, has no SKUs, or its first entry is null or empty;
     * for example, a list holding only an empty string gives null.
     */
    private String getFirstSku(Purchase p) {

        if (p == null) return null;

        ArrayList<String> names = p.getSkus();

        if (names.isEmpty()) return null;

        String firstSku = names.get(0);

        if (TextUtils.isEmpty(firstSku)) return null;

        return firstSku;
    }

    /**
     * Forgets the in-flight SKU and amount so later events are not reported against them.
     */
    private void clearPendingState() {
        pendingSku = null;
        pendingAmount = null;
    }

    /**
     * Finishes one purchase by acknowledging it when isSubscriptionPurchase is true and consuming
     * it otherwise. Both paths add it to handledPurchases and notify the listener only when the
     * Play call returns code 0.
     */
    private void handlePurchase(final Purchase purchase) {

        //////////////////////
        // EXTRA DATA
        PurchaseRequest.Builder cextraData = new PurchaseRequest.Builder();
        cextraData.text = MainHandlerHolder.defaultText;
        // Guards against a null or empty SKU list before reading element 0.
        if (purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {
            cextraData.sku = purchase.getSkus().get(0);
        }
        //////////////////////

        DebugLog.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, ""),
                purchase.m(),
                purchase.g(),
                purchase.d()));

        // Any other value from g() ends handling here, so no acknowledge or consume request is
        // sent and nothing is reported.
        if (purchase.g() != 1) {
            return;
        }

        // The first SKU decides the path; a purchase with no SKUs takes the consume path because
        // isSubscriptionPurchase returns false for it.
        if (isSubscriptionPurchase(purchase)) {
            // acknowledge
            AcknowledgePurchaseParams acknowledgeParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.i())
                            .build();

            // Asynchronous: the callback runs later, so the debug line at the end of this method
            // runs before either result arrives.
            billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult acknowledgeBillingResult) {

                    // A non-zero result is dropped: the purchase stays out of handledPurchases and
                    // the listener hears nothing.
                    if (acknowledgeBillingResult.getResponseCode() == 0) {

                        handledPurchases.add(purchase);

                        if (purchaseListener != null) {
                            // The result is sent before the finished call here, the reverse of the
                            // consume path.
                            purchaseListener.onPurchaseResult(acknowledgeBillingResult, purchase,
                                    StringDecoder.decode(new byte[]{}, ""));
                            purchaseListener.onPurchaseFinished(purchase);
                        }

                        DebugLog.info(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.d());

                        // Clears the pending SKU whenever this purchase has a usable first SKU,
                        // without comparing it to pendingSku.
                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {
                            BillingManager2.this.clearPendingState();
                        }

                    }

                }
            });

        } else {
            // consume
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.i())
                            .build();

            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {

                    // As on the acknowledge path, a non-zero result leaves the purchase unhandled
                    // and unreported.
                    if (billingResult.getResponseCode() == 0) {
                        // Handle the success of the consume operation.

                        handledPurchases.add(purchase);

                        if (purchaseListener != null) {
                            // Finished is sent before the result here, the reverse of the
                            // acknowledge path.
                            purchaseListener.onPurchaseFinished(purchase);
                            purchaseListener.onPurchaseResult(billingResult, purchase,
                                    StringDecoder.decode(new byte[]{}, ""));
                        }

                        DebugLog.info(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.d());

                        ////////
                        // ANALYTICS
                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {

                            // Stays -1 when pendingAmount is null or not a whole number, because
                            // parseLong then throws and the catch only prints it; for example,
                            // "499" gives 499 and "4.99" gives -1.
                            long amountLong = -1;

                            try {
                                amountLong = Long.parseLong(pendingAmount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The price is converted from micros by dividing by one million; for
                            // example, 1990000 micros becomes 1.99.
                            BillingSdk.reportEvent(
                                    BillingEvent.PURCHASE_SUCCESS,
                                    null,
                                    getFirstSku(purchase),
                                    StringDecoder.decode(new byte[]{}, ""),
                                    amountLong,
                                    purchase.c(),
                                    BillingSdk.getPriceMicros(getFirstSku(purchase)) / 1E06,
                                    BillingSdk.getCurrencyCode(getFirstSku(purchase)));
                            ////////

                            BillingManager2.this.clearPendingState();

                        }

                    }
                }
            });
        }

        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + purchase + StringDecoder.decode(new byte[]{}, "") + purchase.k() + purchase.n());
    }

    // execute callback if connected
    private void runWhenConnected(Runnable executeOnConnected) {
        // Setup runs the runnable only on code 0, so after a failed setup it is never run. Each
        // call made while disconnected starts a fresh connection.
        if (connected) {
            executeOnConnected.run();
        } else {
            // this executes the runnable once the client is connected
            startConnection(executeOnConnected);
        }
    }

    /**
     * Reports a launch success or failure event with the SKU's cached price and currency. The info
     * text is sent only on failure, and a failure also clears the pending state. Exceptions from
     * reporting are printed and swallowed, so the caller still gets its result.
     */
    private void logPurchaseResult(String sku, long amountLong, boolean success, String info) {
        try {
            BillingSdk.reportEvent(
                    success ? BillingEvent.LAUNCH_SUCCESS : BillingEvent.LAUNCH_FAILED,
                    success ? null : info,
                    sku,
                    BillingSdk.isSubscription(sku) ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                    amountLong,
                    null,
                    BillingSdk.getPriceMicros(sku) / 1E06,
                    BillingSdk.getCurrencyCode(sku));
            if (!success) {
                clearPendingState();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Start purchase flow
    public boolean launchBillingFlow(Activity activity, SkuDetails skuDetails, String accountId, String obfuscatedId) {

        long amountLong = -1;

        try {
            amountLong = Long.parseLong(obfuscatedId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null SkuDetails is reported as a failed launch against pendingSku, and the method
        // returns false without touching the client.
        if (skuDetails == null) {
            String errorMessage = StringDecoder.decode(new byte[]{}, "");
            logPurchaseResult(pendingSku, amountLong, false, BillingSdk.buildErrorMessage(errorMessage));
            return false;
        }

        // Check if billing is ready

        if (!billingClient.isReady()) {
            StringDecoder.decode(new byte[]{}, "");
            // Returns false without reporting any launch event, so the pending state stays set.
            return false;
        }

        String info = StringDecoder.decode(new byte[]{}, "") + accountId + StringDecoder.decode(new byte[]{}, "") + obfuscatedId;

        BillingFlowParams flowParams;

        // Account identifiers are attached only when both are non-empty; if either is empty, the
        // flow is built from the SkuDetails alone.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(obfuscatedId)) {
            flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
        } else {
            flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .c(accountId)
                    .d(obfuscatedId)
                    .build();
        }

        BillingResult responseBillingResult = billingClient
                .launchBillingFlow(activity, flowParams);

        // Code 0 only means the purchase screen was launched; the final outcome arrives later
        // through onPurchasesUpdated.
        boolean success = responseBillingResult.getResponseCode() == 0;
        // On success the pending state is kept for the later onPurchasesUpdated callback; only a
        // failure clears it.
        logPurchaseResult(pendingSku, amountLong, success, BillingSdk.formatBillingResult(responseBillingResult.getResponseCode(), responseBillingResult.getDebugMessage()));

        return success;
    }

    // End BillingClient connection
    public void endConnection() {
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));

        // Only a ready client is ended and released; a client that is not ready is kept, and the
        // connected flag is not changed here.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    // Start connection to BillingClient to be able to purchase, query, consume and acknowledge
    public void startConnection(final Runnable executeOnConnected) {
        // The setup callback stores the response code every time, but marks the manager connected
        // and runs executeOnConnected only on code 0; a null runnable is allowed.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult setupBillingResult) {
                int responseCode = setupBillingResult.getResponseCode();

                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + responseCode;

                // Set BillingManager connected to Play Store
                if (responseCode == 0) {
                    // Set only on success, so after a failed setup the next runWhenConnected call
                    // reconnects.
                    connected = true;
                    if (executeOnConnected != null) {
                        executeOnConnected.run();
                    }
                }

                // Stored after the runnable runs, so code inside executeOnConnected still sees the
                // previous value through getResponseCode.
                lastResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next runWhenConnected call reconnect before running
                // its work.
                connected = false;
            }
        });
    }

    @Override
    public long getPriceMicros(String sku) {
        // Returns l() of the cached details, or 0 when the SKU is not cached or maps to null.
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails productDetails = skuDetailsMap.get(sku);
                return productDetails != null ? productDetails.l() : 0;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void queryPurchaseHistory(final String skuType) {
        // The history query is skipped for one SKU type when the matching feature is not supported.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // Any other type is always queried; the one type compared here is queried only
                // when isSubscriptionSupported reports support.
                if (!skuType.equals(StringDecoder.decode(new byte[]{}, "")) || isSubscriptionSupported()) {

                    billingClient.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {

                            try {
                                if (billingResult.getResponseCode() == 0) {
                                    // Each history record becomes a Purchase built from its b()
                                    // and g() values, so the normal purchase handling can run on
                                    // it.
                                    List<Purchase> purchases = new ArrayList<>();
                                    for (PurchaseHistoryRecord r : purchaseHistoryRecordList) {
                                        purchases.add(new Purchase(r.b(), r.g()));
                                    }

                                    DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + billingResult + StringDecoder.decode(new byte[]{}, "") + purchases);
                                    // Clears handledPurchases and replays these purchases through
                                    // onPurchasesUpdated with a code 0 result.
                                    processPurchases(purchases);
                                } else {
                                    StringDecoder.decode(new byte[]{}, "");
                                    String.format(StringDecoder.decode(new byte[]{}, ""), billingResult.getResponseCode(), billingResult.getDebugMessage());
                                }
                            } catch (Exception e) {
                                // An exception while converting or handling is printed and
                                // dropped, which also stops the rest of the batch.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getPrice(String sku) {
        synchronized (skuDetailsMap) {
            // Returns k() of the cached details, or an empty string when absent.
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails productDetails = skuDetailsMap.get(sku);
                return productDetails != null ? productDetails.k() : "";
            } else {
                return "";
            }
        }
    }

    @Override
    public String getPriceText(String sku) {
        synchronized (skuDetailsMap) {
            // Returns i() of the cached details, or an empty string when absent.
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails productDetails = skuDetailsMap.get(sku);
                return productDetails != null ? productDetails.i() : "";
            } else {
                return "";
            }
        }
    }

    @Override
    public String getTitle(String sku) {
        synchronized (skuDetailsMap) {
            // A missing key and a null value both give an empty string, so no containsKey check is
            // needed here.
            SkuDetails productDetails = skuDetailsMap.get(sku);
            return productDetails != null ? productDetails.getTitle() : "";
        }
    }

    @Override
    public String getCurrencyCode(String sku) {
        synchronized (skuDetailsMap) {
            // Returns m() of the cached details, or an empty string when absent.
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails productDetails = skuDetailsMap.get(sku);
                return productDetails != null ? productDetails.m() : "";
            } else {
                return "";
            }
        }
    }

    @Override
    public boolean isSubscription(String sku) {
        // For a cached SKU, the result compares the details' q() with a fixed string. Otherwise it
        // is true when the SKU was queried as the non-matching type in querySkuDetails or starts
        // with a fixed prefix.
        synchronized (skuDetailsMap) {
            boolean inapp;
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails productDetails = skuDetailsMap.get(sku);
                inapp = TextUtils.equals(productDetails.q(), StringDecoder.decode(new byte[]{}, ""));
            } else {
                inapp = (inAppSkus.contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{}, "")));
            }
            return inapp;
        }
    }

    @Override
    public boolean isSubscriptionPurchase(Purchase purchase) {
        synchronized (skuDetailsMap) {
            ArrayList<String> skus = purchase.getSkus();

            if (skus.isEmpty()) return false;

            String sku = skus.get(0);
            boolean inapp;
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails productDetails = skuDetailsMap.get(sku);
                inapp = TextUtils.equals(productDetails.q(), StringDecoder.decode(new byte[]{}, ""));
            } else {
                inapp = (inAppSkus.contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{}, "")));
            }
            return inapp;
        }
    }

    /**
     * Does nothing when the client is null or not ready. Otherwise it replays the list through
     * onPurchasesUpdated with a code 0 result, so each purchase whose g() returns 1 is
     * acknowledged or consumed again.
     */
    @Override
    public void processPurchases(List<Purchase> list) {

        if (billingClient == null || !billingClient.isReady()) {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Emptied on each replay, so it holds only purchases finished since the latest
        // processPurchases call.
        handledPurchases.clear();

        BillingResult.Builder result = BillingResult.newBuilder();
        result.setResponseCode(0);

        onPurchasesUpdated(result.build(), list);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        // Called on every update, success included, with the code, the debug message and the
        // account id from the last launchPurchaseFlow.
        purchaseListener.onError(BillingSdk.buildPurchaseResult(responseCode, billingResult.getDebugMessage(), obfuscatedAccountId));

        // A code 0 with a null list falls through to the failure branch.
        if (responseCode == 0 && purchases != null) {

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

        } else {

            String errMessage = BillingSdk.formatBillingResult(responseCode, billingResult.getDebugMessage());
            DebugLog.debug(TAG, errMessage);

            // Log failure
            if (!TextUtils.isEmpty(pendingSku)) {

                // A failure event is reported only while a launch is pending. pendingSku is not
                // cleared here, so a later failure is reported against the same SKU.
                long amountLong = -1;

                try {
                    amountLong = Long.parseLong(pendingAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BillingSdk.reportEvent(
                        BillingEvent.PURCHASE_FAILED,
                        errMessage,
                        pendingSku,
                        BillingSdk.isSubscription(pendingSku) ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                        amountLong,
                        null,
                        BillingSdk.getPriceMicros(pendingSku) / 1E06,
                        BillingSdk.getCurrencyCode(pendingSku));
            }

        }
    }

    @Override
    public void querySkuDetails(final String skuType, final List<String> skuList, final SkuDetailsResponseListener listener) {

        // SKUs are recorded by type before connecting, so isSubscription can classify them even if
        // the details query never returns.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {
            subsSkus.addAll(skuList);
        } else {
            inAppSkus.addAll(skuList);
        }

        runWhenConnected(new Runnable() {
            @Override
            public void run() {

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

                // to get a list of available items, call querySkuDetailsAsync and pass
                // a SkuDetailsParams object that includes a list of product IDs and
                // the item type

                params.setSkusList(skuList).setType(skuType);

                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> productDetailsList) {

                        if (billingResult.getResponseCode() == 0 && productDetailsList != null) {
                            synchronized (skuDetailsMap) {
                                for (SkuDetails details : productDetailsList) {
                                    DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + details);

                                    // Record in our inventory
                                    skuDetailsMap.put(details.n(), details);
                                }
                            }
                        }

                        // Called for every result, failures and a null list included, after any
                        // cache update.
                        listener.onSkuDetailsResponse(billingResult, productDetailsList);

                    }
                });


            }
        });
    }

    @Override
    public boolean launchPurchaseFlow(Activity currentActivity, String sku, String accountId, String amount, String obfuscatedId) {

        long amountLong = -1;

        try {
            amountLong = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ////
        BillingSdk.reportEvent(
                BillingEvent.LAUNCH_START,
                null,
                sku,
                BillingSdk.isSubscription(sku) ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                amountLong,
                null,
                BillingSdk.getPriceMicros(sku) / 1E06,
                BillingSdk.getCurrencyCode(sku)
        );
        ////

        synchronized (skuDetailsMap) {

            // Details must already be cached through querySkuDetails before a SKU can be bought.
            if (!skuDetailsMap.containsKey(sku)) {
                String errorMessage = StringDecoder.decode(new byte[]{}, "");
                logPurchaseResult(sku, amountLong, false, BillingSdk.buildErrorMessage(errorMessage));
                return false;
            }

            pendingSku = sku;
            pendingAmount = amount;

            this.obfuscatedAccountId = obfuscatedId;

            // Runs under the cache lock, so the details cannot change between the lookup and the
            // launch.
            return launchBillingFlow(currentActivity, skuDetailsMap.get(sku), accountId, amount);
        }
    }

    // Methods not from BillingApi *******************************************************************

    // getters
    public SkuDetails getSkuDetails(String sku) {
        // Returns the cached details, or null when no details query has returned that SKU.
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return skuDetailsMap.get(sku);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the last setup response code, or RESPONSE_UNSET before the first setup callback.
     */
    public int getResponseCode() {
        return lastResponseCode;
    }

    /**
     * Consumes the purchase with the given token, at most once per session.
     */
    public void consumePurchase(final String token, final String sku) {
        // The set is created on first use; a token seen before returns early, so each token is
        // sent for consumption at most once per instance.
        if (requestedSkus == null) {
            requestedSkus = new HashSet<>();
        } else if (requestedSkus.contains(token)) {
            DebugLog.info(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Added before the request is sent, so a retry after a failed consume is also skipped.
        requestedSkus.add(token);

        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                // Only the token and the response code are passed on.
                purchaseListener.logState(purchaseToken, billingResult.getResponseCode());

            }
        };

        // While disconnected, the consume waits for a new setup and is not sent if that setup
        // fails, yet the token stays recorded.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(token)
                                .build();

                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        });

    }

    // Return true if subscriptions are supported
    public boolean isSubscriptionSupported() {
        // Synchronous feature check on the client; any non-zero code is logged and treated as
        // unsupported.
        BillingResult billingResult = billingClient
                .isFeatureSupported(StringDecoder.decode(new byte[]{}, ""));

        if (billingResult.getResponseCode() != 0) {
            String errMsg = StringDecoder.decode(new byte[]{}, "") + billingResult.getResponseCode();
            DebugLog.debug(TAG, errMsg);
        }

        return billingResult.getResponseCode() == 0;
    }

    @Override
    public void querySkuDetails(String skuType, List<String> skuList, ProductDetailsResponseListener listener) {}


}
