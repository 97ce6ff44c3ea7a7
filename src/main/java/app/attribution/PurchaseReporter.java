package app.attribution;

import com.britelix.inmobi.common.adjust.AdjustSdk;

// Attribution of a purchase: the Adjust event mapped to the purchase type, with its value and order id. The
// caller drops the store's currency and passes the value through AppUtil.convertValue: it is taken as USD.
public class PurchaseReporter {
    private static final String CURRENCY = "USD";

    public void report(String type, double value, String orderId) {
        AdjustSdk.trackEventToken(type, value, CURRENCY, orderId);
    }
}
