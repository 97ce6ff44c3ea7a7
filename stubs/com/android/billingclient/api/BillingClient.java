// Stand-in for Play Billing's BillingClient (served only as an AAR), under the real and the obfuscated names the
// app calls (`p` startConnection, `f` isReady, `e` isFeatureSupported, `i` queryProductDetailsAsync,
// `j` queryPurchaseHistoryAsync, `g` launchBillingFlow, `a` acknowledgePurchase, `b` consumeAsync).
// It answers unpaid, on the main looper: it connects, lists each queried product (see SkuDetails and
// ProductDetails), holds no purchase and ends every billing flow cancelled. Only a test's own call adds a
// purchase to `purchases`; a flow for its product then ends with it, the history lists it, consuming takes it
// away and acknowledging marks it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingClient {

    public static final List<Purchase> purchases = new ArrayList<>();

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while Play Billing uses it to reach the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without a listener or enablePendingPurchases, where Play Billing's build
         * throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK));
        });
    }

    public void p(BillingClientStateListener stateListener) {
        startConnection(stateListener);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean f() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Every feature is reported supported, where Play Billing answers by what the installed Play
     * Store supports.
     */
    public BillingResult isFeatureSupported(String feature) {
        return BillingResult.of(BillingResponseCode.OK);
    }

    public BillingResult e(String feature) {
        return isFeatureSupported(feature);
    }

    /**
     * Any id gets details here, where Play Billing returns only products set up for the app.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        handler.post(() -> detailsListener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK), details));
    }

    public void i(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        handler.post(() -> detailsListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK), details));
    }

    /**
     * The type is ignored, so every added purchase is listed; Play Billing lists only purchases of
     * the queried type.
     */
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
        handler.post(() -> {
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            for (Purchase purchase : purchases) {
                records.add(new PurchaseHistoryRecord(purchase.d(), purchase.k()));
            }
            historyListener.onPurchaseHistoryResponse(BillingResult.of(BillingResponseCode.OK), records);
        });
    }

    public void j(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        queryPurchaseHistoryAsync(params.productType, historyListener);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> {
            List<Purchase> bought = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains(params.productId)) {
                    bought.add(purchase);
                }
            }
            if (bought.isEmpty()) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK), bought);
            }
        });
        return BillingResult.of(BillingResponseCode.OK);
    }

    public BillingResult g(Activity activity, BillingFlowParams params) {
        return launchBillingFlow(activity, params);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        handler.post(() -> {
            int code = BillingResponseCode.ITEM_NOT_OWNED;
            for (Purchase purchase : purchases) {
                if (purchase.i().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
            ackListener.onAcknowledgePurchaseResponse(BillingResult.of(code));
        });
    }

    public void a(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        acknowledgePurchase(params, ackListener);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        handler.post(() -> {
            int code = BillingResponseCode.ITEM_NOT_OWNED;
            for (Iterator<Purchase> it = purchases.iterator(); it.hasNext(); ) {
                if (it.next().i().equals(params.purchaseToken)) {
                    it.remove();
                    code = BillingResponseCode.OK;
                }
            }
            consumeListener.onConsumeResponse(BillingResult.of(code), params.purchaseToken);
        });
    }

    public void b(ConsumeParams params, ConsumeResponseListener consumeListener) {
        consumeAsync(params, consumeListener);
    }
}
