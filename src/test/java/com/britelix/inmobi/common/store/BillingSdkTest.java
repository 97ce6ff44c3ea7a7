/*
 * Drives BillingSdk and two purchase managers against a BillingClient whose owned purchases are a
 * static list, filled by owned and cleared after each test. Recorder counts readiness callbacks
 * and collects messages, response codes, received purchases and consume reports, so each test
 * asserts on what the code reported. start wires the listener, starts billing and asks for the
 * products, then idles the main looper so queued callbacks run before the assertions.
 */
package com.britelix.inmobi.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingSdkTest {

    // Hears both the game's side (BillingListener) and a billing generation's side (PurchaseListener).
    static class Recorder implements BillingListener, PurchaseListener {
        /**
         * Both readiness callbacks, onSkuDetailsReady and onBillingReady, add to this one count.
         */
        int ready;
        final List<String> messages = new ArrayList<>();
        final List<Integer> results = new ArrayList<>();
        final List<String> received = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();

        public void onSkuDetailsReady() { ready++; }
        /**
         * Both onPurchaseResult overloads record result.b(), the code the tests compare with 0.
         */
        public void onPurchaseResult(j result, Purchase purchase, String type) { results.add(result.b()); }
        public void onBillingMessage(String message) { messages.add(message); }
        public void onPurchaseJson(String purchaseJson) { received.add(purchaseJson); }
        public void onPurchaseReceived(String purchaseJson, String signature) { received.add(purchaseJson); }
        public void onBillingReady() { ready++; }
        public void onPurchaseResult(BillingResult result, Purchase purchase, String orderId) { results.add(result.b()); }
        public void onError(String message) { messages.add(message); }
        /**
         * Reports are kept as "from=reason", so consuming token t5 with reason 0 shows as "t5=0".
         */
        public void logState(String from, int reason) { consumed.add(from + "=" + reason); }
        /**
         * Adds purchase.d(), the same value the tests expect to find among the received purchases.
         */
        public void onPurchaseFinished(Purchase purchase) { received.add(purchase.d()); }
    }

    private final Recorder recorder = new Recorder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void dropPurchases() {
        // The purchase list is static and shared by every test, so it is emptied after each one.
        BillingClient.purchases.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Purchase owned(String sku, String token) throws Exception {
        // The JSON carries orderId "GPA.<token>", productId and purchaseToken; adding it to
        // BillingClient.purchases makes it owned for later queries and purchase flows.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku
                + "\",\"purchaseToken\":\"" + token + "\"}", "sig");
        BillingClient.purchases.add(purchase);
        return purchase;
    }

    // Billing started, the listener set and the products asked for before the client is connected.
    private void start(String inApp, String subs) {
        BillingSdk.setListener(recorder);
        BillingSdk.init(activity);
        BillingSdk.querySkuDetails(new String[]{inApp}, new String[]{subs});
        idle();
    }

    @Test
    public void catalogueAskedBeforeTheConnectionIsQueriedOnceItIsUp() {
        start("coins1", "vip1");
        // The count may exceed one here, since both readiness callbacks add to it.
        assertTrue(recorder.ready > 0);
        assertTrue(BillingSdk.isReady());
        // The unpaid store names each product by its id and gives no price.
        assertEquals("coins1", BillingSdk.getTitle("coins1"));
        assertEquals("vip1", BillingSdk.getTitle("vip1"));
        assertEquals("", BillingSdk.getTitle("unknown"));
        assertEquals(0, BillingSdk.getPriceAmountMicros("coins1"));
        assertEquals("", BillingSdk.getPriceCurrencyCode("coins1"));
    }

    @Test
    public void unpaidStoreCancelsTheFlow() throws Exception {
        start("coins2", "vip2");
        // A product outside the queried catalogue is refused with false; the queried one starts a
        // flow and returns true.
        assertFalse(BillingSdk.launchPurchase(activity, "unknown", "cfg", "12", "extra"));
        assertTrue(BillingSdk.launchPurchase(activity, "coins2", "cfg", "12", "extra"));
        idle();
        // The last billing message is JSON holding the response code and the developer payload
        // given to launchPurchase.
        JSONObject result = new JSONObject(recorder.messages.get(recorder.messages.size() - 1));
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, result.getInt("code"));
        assertEquals("extra", result.getString("payload"));
        // A cancelled flow reports no purchase result and no received purchase.
        assertTrue(recorder.results.isEmpty());
        assertTrue(recorder.received.isEmpty());
    }

    @Test
    public void boughtProductIsAcknowledgedAndReported() throws Exception {
        start("coins3", "vip3");
        Purchase purchase = owned("coins3", "t3");
        assertTrue(BillingSdk.launchPurchase(activity, "coins3", "cfg", "12", "extra"));
        idle();
        // With the product types hidden (""), each product counts as a subscription: acknowledged, not consumed.
        assertTrue(purchase.m());
        // One purchase result with code 0 and one received purchase, the one bought above.
        assertEquals(Collections.singletonList(0), recorder.results);
        assertEquals(Collections.singletonList(purchase.d()), recorder.received);
    }

    @Test
    public void ownedPurchasesAreHandledOnQuery() throws Exception {
        start("coins4", "vip4");
        Purchase purchase = owned("coins4", "t4");
        // Querying finds the owned purchase and handles it like a new one: it is acknowledged and
        // reported.
        BillingSdk.queryPurchases();
        idle();
        assertTrue(purchase.m());
        assertTrue(recorder.results.contains(0));
        assertTrue(recorder.received.contains(purchase.d()));
    }

    @Test
    public void consumeSkuConsumesByTheTokenOnce() throws Exception {
        owned("coins5", "t5");
        // The client gets an empty purchase listener; the idle that follows lets it connect before
        // consuming.
        BillingClient client = BillingClient.newBuilder(activity).setListener((r, p) -> { }).build();
        PurchaseManager manager = new PurchaseManager(client, recorder);
        idle();
        manager.consumeSku("coins5", "t5");
        // A second consume with the same token must not report again.
        manager.consumeSku("coins5", "t5");
        idle();
        assertEquals(Collections.singletonList("t5=0"), recorder.consumed);
        // One consume report, and the consumed purchase is gone from the owned list.
        assertTrue(BillingClient.purchases.isEmpty());
    }

    @Test
    public void skuDetailsGenerationBuysAndAcknowledges() throws Exception {
        Purchase purchase = owned("coins6", "t6");
        List<BillingResult> answers = new ArrayList<>();
        BillingManager2[] manager = new BillingManager2[1];
        BillingClient client = BillingClient.newBuilder(activity)
                .setListener((r, p) -> manager[0].onPurchasesUpdated(r, p)).build();
        manager[0] = new BillingManager2(client, recorder);
        manager[0].querySkuDetails("", Collections.singletonList("coins6"),
                (SkuDetailsResponseListener) (r, details) -> answers.add(r));
        idle();
        // Exactly one readiness callback and one details answer arrive for the single query.
        assertEquals(1, recorder.ready);
        assertEquals(1, answers.size());
        assertEquals("coins6", manager[0].getTitle("coins6"));
        assertTrue(manager[0].launchPurchaseFlow(activity, "coins6", "cfg", "12", "extra"));
        idle();
        assertTrue(purchase.m());
        assertEquals(Collections.singletonList(0), recorder.results);
        assertEquals(Collections.singletonList(purchase.d()), recorder.received);
    }
}
