/*
 * Wraps a billing client for one-time and subscription products. The constructor starts a
 * connection and tells the listener once setup succeeds. querySkuDetails fills a product-id map,
 * and every price, currency and type lookup reads that map under its lock. launchPurchaseFlow
 * records the pending sku, amount and payload, then runPurchaseFlow opens the purchase screen.
 * Results arrive through onPurchasesUpdated, or through processPurchases after a history query,
 * and handlePurchase sends each subscription down the acknowledge path and every other purchase
 * down the consume path. Lost connections are retried on the main handler a capped number of
 * times.
 */
package com.britelix.inmobi.common.store;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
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
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import decoder.StringDecoder;
import com.britelix.inmobi.common.store.PurchaseRequest;

/**
 * Implements BillingApi; the listener receives readiness, errors, purchase results and consume
 * state from the callbacks in this class.
 */
public class PurchaseManager implements BillingApi {


    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    protected PurchaseListener listener;
    /**
     * Keyed by each ProductDetails' d() value as returned by the product query. The writer in
     * querySkuDetails and every lookup synchronize on this map object itself, so new code that
     * touches it must lock it the same way.
     */
    private final Map<String, ProductDetails> skuDetailsMap = new HashMap<String, ProductDetails>();
    /**
     * Created lazily by the first consumeSku call. Entries are only ever added, so a sku passed
     * once is refused on every later call for the life of this object.
     */
    private Set<String> pendingSkus; // 已发起消耗的skus
    /**
     * Set together with pendingAmount and pendingPayload by launchPurchaseFlow, and only after the
     * sku is found in the cache. pendingAmount is parsed as a long for event reports, so a null or
     * non-numeric amount makes those reports carry -1.
     */
    private String pendingSku = null;
    private String pendingAmount = null;
    /**
     * clearPendingPurchase does not reset this field, so it keeps the last launched payload and
     * goes into every later buildPurchaseResult call.
     */
    private String pendingPayload = null;
    private boolean serviceConnected;
    /**
     * With 3 retries and a 5000 ms delay, a run of disconnects schedules at most three reconnects,
     * each posted 5 seconds after its disconnect. retryCount goes back to 0 on any successful
     * setup, so the cap applies to consecutive failures only.
     */
    private final int maxRetries = 3;
    private final long retryDelayMs = 5000;
    private int retryCount = 0;
    /**
     * Holds purchases whose acknowledge or consume returned code 0; processPurchases empties it
     * before each batch.
     */
    private final Set<Purchase> processedPurchases = new HashSet<>();
    /**
     * inAppSkus and subscriptionSkus are filled by querySkuDetails; subscriptionSkus is the
     * fallback that isSubscription checks when a sku has no cached details.
     */
    private Set<String> inAppSkus = new ArraySet<>();

    private Set<String> subscriptionSkus = new ArraySet<>();


    private BillingClient billingClient = null;

    private final static String emptyValue = StringDecoder.decode(new byte[]{}, "");

    /**
     * The connection starts inside the constructor, so billingClient must be non-null here. The
     * runnable reads the listener field when setup succeeds, not when it is created. Because
     * startConnection reuses this runnable after each reconnect, onBillingReady can fire more than
     * once.
     */
    public PurchaseManager(BillingClient billingClient, PurchaseListener listener) {
        this.billingClient = billingClient;
        this.listener = listener;
        startConnection(new Runnable() {
            @Override
            public void run() {
                PurchaseListener current = PurchaseManager.this.listener;
                if (current != null) {
                    current.onBillingReady();
                }
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
            }
        });
    }

    /**
     * Called after a failed launch and after a finished purchase whose first product id is
     * non-empty.
     */
    public void clearPendingPurchase(){
        pendingSku = null;
        pendingAmount = null;
    }


    /**
     * The branch is chosen by BillingSdk.isSubscription(sku), not by the cached product type. A
     * one-time product returns c().b(), or 0 when c() is null. A subscription returns d() of the
     * first pricing phase of its first offer. An uncached sku, null details, no offers or no
     * phases all give 0, so callers that divide by 1E06 report 0.0.
     */
    @Override
    public long getPriceMicros(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                ProductDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    if (!BillingSdk.isSubscription(sku)) {
                        return skuDetails.c() == null? 0: skuDetails.c().b();
                    } else {
                        List<ProductDetails.SubscriptionOfferDetails> list = skuDetails.f();
                        if (list != null && list.size() > 0) {
                            ProductDetails.SubscriptionOfferDetails item = list.get(0);
                            List<ProductDetails.PricingPhase> priceList = item.e().a();
                            if (!priceList.isEmpty()) {
                                ProductDetails.PricingPhase price = priceList.get(0);
                                return price.d();
                            }
                        }
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Does nothing unless billingClient.f() is true. The anonymous Runnable is run at once on the
     * calling thread, not posted. When productType equals the StringDecoder.decode value,
     * isFeatureSupported must also return true before the query is sent.
     */
    @Override
    public void queryPurchaseHistory(String productType) {
        if (!billingClient.f()) {
            StringDecoder.decode(new byte[]{}, "");
        } else {
            new Runnable() {
                @Override
                public void run() {
                    if (!StringDecoder.decode(new byte[]{}, "").equals(productType) || isFeatureSupported()) {

                        QueryPurchaseHistoryParams.a params = QueryPurchaseHistoryParams.a()
                                .b(productType);
                        // Each history record becomes a Purchase built from it.b() and it.g() and
                        // goes through processPurchases, so it follows the same
                        // acknowledge-or-consume path as a fresh purchase. A null or empty list
                        // ends with a debug log. The Purchase constructor can throw a checked
                        // exception; the catch below absorbs it and drops the rest of the batch.
                        billingClient.j(params.a(), new PurchaseHistoryResponseListener() {

                            @Override
                            public void e(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                                try {
                                    if (billingResult.b() == 0) {
                                        if (list == null || list.isEmpty()) {
                                            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, ""),
                                                    StringDecoder.decode(new byte[]{}, ""));
                                            return;
                                        }
                                        List<Purchase> purchasesList = new ArrayList<>();
                                        for (PurchaseHistoryRecord it : list){
                                            purchasesList.add(new Purchase(it.b(), it.g()));
                                        }
                                        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, ""),
                                                StringDecoder.decode(new byte[]{}, "") + billingResult + StringDecoder.decode(new byte[]{}, "") + list);
                                        processPurchases(purchasesList);
                                    } else {
                                        StringDecoder.decode(new byte[]{}, "");
                                        String.format(StringDecoder.decode(new byte[]{}, ""), billingResult.b(), billingResult.a());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }.run();
        }

    }


    /**
     * Uses the same branches as getPriceMicros but returns the text from c().a() or the phase's
     * c(), and an empty string on any miss.
     */
    @Override
    public String getPrice(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                ProductDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    if (!BillingSdk.isSubscription(sku)) {
                        return skuDetails.c() == null? "": skuDetails.c().a();
                    } else {
                        List<ProductDetails.SubscriptionOfferDetails> list = skuDetails.f();
                        if (list != null && list.size() > 0) {
                            ProductDetails.SubscriptionOfferDetails item = list.get(0);
                            List<ProductDetails.PricingPhase> priceList = item.e().a();
                            if (!priceList.isEmpty()) {
                                ProductDetails.PricingPhase price = priceList.get(0);
                                return price.c();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }


    /**
     * Follows the same path as getPrice, field for field, so both methods return the same string
     * for every sku.
     */
    @Override
    public String getPriceText(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                ProductDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    if (!BillingSdk.isSubscription(sku)) {
                        return skuDetails.c() == null? "": skuDetails.c().a();
                    } else {
                        List<ProductDetails.SubscriptionOfferDetails> list = skuDetails.f();
                        if (list != null && list.size() > 0) {
                            ProductDetails.SubscriptionOfferDetails item = list.get(0);
                            List<ProductDetails.PricingPhase> priceList = item.e().a();
                            if (!priceList.isEmpty()) {
                                ProductDetails.PricingPhase price = priceList.get(0);
                                return price.c();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }


    /**
     * Does no type check; returns the cached details' getTitle(), or an empty string when the sku
     * was never queried.
     */
    @Override
    public String getTitle(String sku) {
        synchronized (skuDetailsMap) {
            ProductDetails skuDetails = skuDetailsMap.get(sku);
            return skuDetails != null ? skuDetails.getTitle() : "";
        }
    }

    /**
     * For a one-time product, returns c().c(); for a subscription, returns e() of the first phase
     * of the first offer. Event reports in this class pass this value next to getPriceMicros /
     * 1E06.
     */
    @Override
    public String getCurrencyCode(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                ProductDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    if (!BillingSdk.isSubscription(sku)) {
                        return skuDetails.c() == null? "": skuDetails.c().c();
                    } else {
                        List<ProductDetails.SubscriptionOfferDetails> list = skuDetails.f();
                        if (list != null && list.size() > 0) {
                            ProductDetails.SubscriptionOfferDetails item = list.get(0);
                            List<ProductDetails.PricingPhase> priceList = item.e().a();
                            if (!priceList.isEmpty()) {
                                ProductDetails.PricingPhase price = priceList.get(0);
                                return price.e();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }


    /**
     * A cached entry decides by comparing its e() with the StringDecoder.decode value. Otherwise
     * the sku counts as a subscription if it is in subscriptionSkus or starts with the prefix
     * value. A null sku that is neither cached nor in that set reaches startsWith, so callers must
     * pass a non-null sku.
     */
    @Override
    public boolean isSubscription(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).e(), StringDecoder.decode(new byte[]{}, ""));
            }
            return subscriptionSkus.contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }


    /**
     * Only the first id from purchase.l() is checked. An empty id list returns false, which sends
     * that purchase down the consume path in handlePurchase.
     */
    @Override
    public boolean isSubscriptionPurchase(Purchase purchase) {
        synchronized (skuDetailsMap) {
            List<String> idList = purchase.l();
            if (idList.isEmpty()) {
                return false;
            }
            String productId = idList.get(0);
            if (skuDetailsMap.containsKey(productId)) {
                return TextUtils.equals(skuDetailsMap.get(productId).e(), StringDecoder.decode(new byte[]{}, ""));
            }
            return subscriptionSkus.contains(productId) || productId.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }


    /**
     * Builds a BillingResult with c(0) and passes it to onPurchasesUpdated, so purchases replayed
     * from history are handled as if a live update had succeeded. With a null client, it only
     * logs.
     */
    @Override
    public void processPurchases(List<Purchase> purchasesList) {
        if (billingClient == null){
            LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, ""));

        processedPurchases.clear();
        BillingResult.Builder billingResult = BillingResult.c();
        billingResult.c(0);
        onPurchasesUpdated(billingResult.a(), purchasesList);

    }


    /**
     * Every call first passes buildPurchaseResult(code, a(), pendingPayload) to listener.onError,
     * so listener must be non-null here, unlike the null-checked calls in handlePurchase. A code
     * of 0 with a null list falls into the failure branch.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.b();
        listener.onError(BillingSdk.buildPurchaseResult(responseCode, billingResult.a(), pendingPayload));
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            String error = BillingSdk.formatBillingResult(responseCode, billingResult.a());
            LogUtil.logDebug(logTag, error);

            // A failure report goes out only while a launch is pending. For example, pendingAmount
            // "499" gives price 499, and a price-micros value of 990000 becomes 0.99 after
            // division by 1E06.
            if (!TextUtils.isEmpty(pendingSku)) {
                long price = -1;
                try {
                    price = Long.parseLong(pendingAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BillingSdk.reportEvent(BillingEvent.PURCHASE_FAILED, error, pendingSku,
                        BillingSdk.isSubscription(pendingSku)? StringDecoder.decode(new byte[]{}, ""): StringDecoder.decode(new byte[]{}, ""), price, null, BillingSdk.getPriceMicros(pendingSku) / 1E06, BillingSdk.getCurrencyCode(pendingSku));
            }
        }
    }

    /**
     * Only purchases whose g() equals 1 get past the early return; others produce just the first
     * debug log. A non-zero result from either callback below does nothing, so the purchase stays
     * out of processedPurchases and the pending fields stay set.
     */
    private void handlePurchase(Purchase purchase) {
         PurchaseRequest builder = new PurchaseRequest();
         builder.payload = MainHandlerHolder.defaultText;
         if (!purchase.f().isEmpty()){
             builder.sku = (String) purchase.f().get(0);
         }
        LogUtil.logDebug(logTag, String.format(StringDecoder.decode(new byte[]{}, ""), purchase.m(), purchase.g(), purchase.d()));
        if (purchase.g() != 1) {
            return;
        }
        // On the acknowledge path, the listener gets onPurchaseResult before onPurchaseFinished,
        // and no success event is reported.
        if (isSubscriptionPurchase(purchase)) { // 订阅, 不能够消费
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.b()
                    .b(purchase.i())
                    .a();
            billingClient.a(params, new AcknowledgePurchaseResponseListener() {

                @Override
                public void d(BillingResult billingResult) {
                    if (billingResult.b() == 0) {
                        processedPurchases.add(purchase);
                        if (listener != null) {

                            listener.onPurchaseResult(billingResult, purchase, StringDecoder.decode(new byte[]{}, ""));

                            listener.onPurchaseFinished(purchase);
                        }
                        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.d());

                        if (!TextUtils.isEmpty(getFirstSku(purchase))){
                            clearPendingPurchase();
                        }

                    }
                }
            });
        } else { // 消耗
            // On the consume path, the listener gets onPurchaseFinished before onPurchaseResult.
            // The PURCHASE_SUCCESS report then takes its amount from pendingAmount, or -1 if that
            // cannot be parsed, and its id, price and currency from the purchase's first product
            // id.
            ConsumeParams params = ConsumeParams.b()
                    .b(purchase.i())
                    .a();
            billingClient.b(params, new ConsumeResponseListener() {

                @Override
                public void f(BillingResult billingResult, String outToken) {
                    if (billingResult.b() == 0) {
                        // Handle the success of the consume operation.
                        processedPurchases.add(purchase);
                        if (listener != null) {
                            listener.onPurchaseFinished(purchase);
                            listener.onPurchaseResult(billingResult, purchase, StringDecoder.decode(new byte[]{}, ""));
                        }
                        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.d());

                        if (!TextUtils.isEmpty(getFirstSku(purchase))){
                            long price = -1;
                            try {
                                price = Long.parseLong(pendingAmount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BillingSdk.reportEvent(BillingEvent.PURCHASE_SUCCESS, null, getFirstSku(purchase),  StringDecoder.decode(new byte[]{}, ""), price, purchase.c(),  BillingSdk.getPriceMicros(getFirstSku(purchase)) / 1E06, BillingSdk.getCurrencyCode(getFirstSku(purchase)));
                            clearPendingPurchase();
                        }

                    }
                }
            });

        }
        LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, "") + purchase + StringDecoder.decode(new byte[]{}, "") + purchase.k() + purchase.n());
    }

    /**
     * The amount is parsed first so that every report below carries it. Null details report
     * LAUNCH_FAILED, which also clears the pending fields. When billingClient.f() is false, or no
     * product params could be built, it returns false without any report and leaves the pending
     * fields set. Reports use pendingSku, which launchPurchaseFlow has just set to sku.
     */
    private boolean runPurchaseFlow(Activity activity, String sku, ProductDetails skuDetails, String accountId, String amount) {
        long price = -1;
        try {
            price = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (skuDetails == null) {
            reportPurchaseResult(pendingSku, price, false, BillingSdk.buildErrorMessage(StringDecoder.decode(new byte[]{}, "")));
            return false;
        }
        if (!billingClient.f()){
            StringDecoder.decode(new byte[]{}, "");
            return false;
        }
        String currentAccountInfo = StringDecoder.decode(new byte[]{}, "") + accountId + StringDecoder.decode(new byte[]{}, "") + amount;

        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
        // A subscription uses d() of its first offer as the second product parameter. A
        // subscription with no offers adds nothing, so the empty-list check below returns false.
        if (BillingSdk.isSubscription(sku)) {
            List<ProductDetails.SubscriptionOfferDetails> list = skuDetails.f();
            if (list != null && list.size() > 0) {
                BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.a().c(skuDetails)
                        .b(skuDetails.f().get(0).d())
                        .a();
                paramsList.add(params);
            }
        } else {
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.a().c(skuDetails)
                    .a();
            paramsList.add(params);
        }

        if (paramsList.isEmpty()){
            StringDecoder.decode(new byte[]{}, "");
            return false;
        }
        BillingFlowParams flowParams = null;
        // accountId and amount are attached through c() and d() only when both are non-empty; if
        // either is empty, neither is attached.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty( amount)){
            flowParams = BillingFlowParams.a()
                    .e(paramsList)
                    .c(accountId)
                    .d(amount)
                    .a();
        }else{
            flowParams = BillingFlowParams.a()
                    .e(paramsList)
                    .a();
        }
        BillingResult billingResult = billingClient.g(activity, flowParams);

        // Only code 0 counts as a successful launch. Any other code reports LAUNCH_FAILED with the
        // formatted result and clears the pending sku and amount.
        boolean success = billingResult.b() == 0;
        reportPurchaseResult(pendingSku, price, success,  BillingSdk.formatBillingResult(billingResult.b(), billingResult.a()));
        return success;
    }

    /**
     * When billingClient.f() is false, the method returns without ever calling the listener. A
     * type equal to the decode value records the skus as in-app; any other type string records
     * them in subscriptionSkus. moreSkus must be non-null because addAll and the loop read it.
     * Each Product is built with the same skuType.
     */
    @Override
    public void querySkuDetails(final String skuType, List<String> moreSkus, final ProductDetailsResponseListener listener) {
        if (!billingClient.f()){
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {
            inAppSkus.addAll(moreSkus);
        } else {
            subscriptionSkus.addAll(moreSkus);
        }
        final List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        for (String sku : moreSkus) {
            skuList.add(QueryProductDetailsParams.Product.a().b(sku).c(skuType).a());
        }
        final QueryProductDetailsParams params = QueryProductDetailsParams.a()
                .b(skuList)
                .a();
        runWhenConnected(new Runnable() {

            @Override
            public void run() {
                billingClient.i(params, new ProductDetailsResponseListener() {
                    @Override
                    public void a(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> skuDetailsList) {
                        // Cache entries are written only for code 0, and a later query for the
                        // same id replaces the older entry. The caller's listener is called for
                        // every result code, with the list exactly as received.
                        if (billingResult.b() == 0) {
                            synchronized (skuDetailsMap) {
                                for (ProductDetails skuDetails : skuDetailsList) {
                                    LogUtil.logDebug(StringDecoder.decode(new byte[]{}, ""),
                                            StringDecoder.decode(new byte[]{}, "") + skuDetails);
                                    skuDetailsMap.put(skuDetails.d(), skuDetails);
                                }
                            }
                        }
                        listener.a(billingResult, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * Launch the Google Play purchase flow.
     */
    @Override
    public boolean launchPurchaseFlow(Activity activity, String sku, String accountId, String amount, String payload) {
        // LAUNCH_START is reported before any check. It is followed by LAUNCH_SUCCESS or
        // LAUNCH_FAILED, except when runPurchaseFlow returns early on billingClient.f() or on
        // empty params.
        long price = -1;

        try {
            price = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BillingSdk.reportEvent(BillingEvent.LAUNCH_START, null, sku,
                BillingSdk.isSubscription(sku)? StringDecoder.decode(new byte[]{}, ""): StringDecoder.decode(new byte[]{}, ""), price, null, BillingSdk.getPriceMicros(sku) / 1E06, BillingSdk.getCurrencyCode(sku));
        // The whole launch, including runPurchaseFlow and the call that opens the flow, runs under
        // the map lock, so cache writes from product queries wait until it returns. On a cache
        // miss, the pending fields are not set here, and reportPurchaseResult clears the sku and
        // amount.
        synchronized (skuDetailsMap) {
            if (!skuDetailsMap.containsKey(sku)){
                reportPurchaseResult(sku, price, false, BillingSdk.buildErrorMessage(StringDecoder.decode(new byte[]{}, "")));
                return false;
            }
            pendingSku = sku;
            pendingAmount = amount;
            pendingPayload = payload;
            return runPurchaseFlow(activity, sku, skuDetailsMap.get(sku), accountId, amount);
        }
    }

    /**
     * Returns null for a null purchase, an empty id list or an empty first id. It reads l(), as
     * isSubscriptionPurchase does.
     */
    private String getFirstSku(Purchase purchase) {
        if (purchase == null){
            return null;
        }
        String sku = null;
        List<String> skuList = purchase.l();
        if (skuList.isEmpty()) {
            return null;
        } else {
            sku = skuList.get(0);
            if (TextUtils.isEmpty(sku)){
                return null;
            }
        }
        return sku;
    }


    /**
     * Each call passes a new state listener to billingClient.p. Only code 0 resets retryCount and
     * runs onConnected, on the callback's thread. Any other setup code ends there, with no retry,
     * so onConnected never runs. A disconnect hands the same runnable to retryConnection, so it
     * runs again after a successful reconnect.
     */
    public void startConnection(final Runnable onConnected) {
        billingClient.p(new BillingClientStateListener() {
            @Override
            public void b(BillingResult result) {
                int responseCode = result.b();

                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + responseCode;
                if (responseCode == 0) {
                    serviceConnected = true;
                    retryCount = 0;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Try to reconnect
                serviceConnected = false;
                retryConnection(onConnected);
            }
        });
    }

    /**
     * retryCount is raised when the retry is posted, not when it succeeds. For example, a fourth
     * disconnect with retryCount already 3 posts nothing. No further automatic retry happens until
     * some later startConnection, such as one from runWhenConnected, succeeds and resets the
     * count.
     */
    private void retryConnection(Runnable onConnected) {
        if (retryCount < maxRetries) {
            MainHandlerHolder.getMainHandler().postDelayed(new RetryRunnable(onConnected), retryDelayMs);
            retryCount++;
        }
    }

    /**
     * When billingClient.f() is true, the runnable runs at once on the caller's thread. Otherwise
     * it runs only after a fresh connection returns code 0, and a failed setup drops it.
     */
    protected void runWhenConnected(Runnable runnable) {
        if (billingClient.f()) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    /**
     * Carries the original onConnected work into a new startConnection call, so queued work such
     * as a product query or consume survives a retry.
     */
    private class RetryRunnable implements Runnable {

        private Runnable task;

        public RetryRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            startConnection(task);
        }
    }

    /**
     * Success reports LAUNCH_SUCCESS with a null message; failure reports LAUNCH_FAILED with the
     * given text and clears the pending sku and amount. An exception while reporting is printed
     * and swallowed. If reportEvent throws on a failure, clearPendingPurchase is skipped and the
     * pending fields stay set.
     */
    public void reportPurchaseResult(String sku,  long price, boolean success, String fail){
        try {
            BillingSdk.reportEvent(success? BillingEvent.LAUNCH_SUCCESS: BillingEvent.LAUNCH_FAILED,
                    success? null: fail, sku,
                    BillingSdk.isSubscription(sku)? StringDecoder.decode(new byte[]{}, ""): StringDecoder.decode(new byte[]{}, ""), price, null, BillingSdk.getPriceMicros(sku)  / 1E06, BillingSdk.getCurrencyCode(sku));
            if (!success){
                // 失败时进行
                clearPendingPurchase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param sku 商品id
     */
    public void consumeSku(String sku, String token){
        // The duplicate check happens before any connection attempt. A sku is therefore marked
        // even if its consume never runs, for example when setup fails, and later calls for it are
        // refused.
        if (pendingSkus == null){
            pendingSkus = new HashSet<>();
        }else if (pendingSkus.contains(sku)){
            LogUtil.logInfo(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        pendingSkus.add(sku); // 避免重复发起消耗
        // The result reaches listener.logState as outToken and code. It does not change
        // pendingSkus, processedPurchases or the pending purchase fields.
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void f(BillingResult billingResult, String outToken) {
                if (listener != null) {
                    listener.logState(outToken, billingResult.b());
                }
            }
        };
        runWhenConnected(new Runnable() {

            @Override
            public void run() {
                ConsumeParams.Builder params = ConsumeParams.b();
                params.b(token);
                billingClient.b(params.a(), consumeListener);
            }
        });
    }

    /**
     * Passes the StringDecoder.decode value to billingClient.e and returns true only for code 0;
     * non-zero codes are logged. queryPurchaseHistory uses it to gate one product type.
     */
    public boolean isFeatureSupported(){
        BillingResult response = billingClient.e(StringDecoder.decode(new byte[]{}, ""));
        if (response.b() != 0) {
            LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, "") + response.b());
        }
        return response.b() == 0;
    }


    @Override
    public void querySkuDetails(final String skuType, List<String> skuList, SkuDetailsResponseListener listener) {

    }
}
