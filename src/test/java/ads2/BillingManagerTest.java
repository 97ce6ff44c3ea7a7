/*
 * Exercises the billing flow against a local GameServer. Setup installs a proxy SdkDelegate that
 * records each call's first argument under the method name, starts the SDK and billing, and
 * delivers the product config through the session listener. The tests cover the catalogue reaching
 * the game, a purchase that the empty store cancels, a subscription purchase reported to Adjust
 * with a receipt sent to the server, and pushed items that never reach the game. The static store
 * purchase list is cleared after each test.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.GameServerSession.await;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.common.store.BillingSdk;
import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.AdState;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.display.SdkDelegate;
import app.ads.display.SdkSessionManager;
import app.ads.session.AdSocketManager;
import app.message.MessageKeys;
import app.net.ConnectionClient;
import app.sdk.SdkFacade;
import gameserver.GameServer;
import testutil.Fields;
import testutil.GameServerSession;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    // The server's product config: "coins" in-app (product id 5), "vip" a subscription (product id 6).
    private static final String CONFIG = "{\"errorCode\":0,\"payload\":{\"slots\":[{\"startTime\":5,\"label\":{\"text\":\"coins\"}}],"
            + "\"extraSlots\":[{\"startTime\":6,\"label\":{\"text\":\"vip\"}}]}}";
    private GameServer server;
    private Activity activity;
    // The game's delegate: what each of its calls was handed.
    private final Map<String, Object> game = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        server = GameServerSession.start();
        AdState.init(RuntimeEnvironment.getApplication());
        Fields.resetAdjust(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each delegate call stores args[0], so a later call of the same method overwrites the
        // earlier one; a call with no arguments would fail here. For methods that return a value
        // the proxy answers true.
        SdkSessionManager.getInstance().setDelegate((SdkDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SdkDelegate.class}, (proxy, method, args) -> {
                    game.put(method.getName(), args[0]);
                    return true;
                }));
        SdkFacade.getInstance().initAdSdk(RuntimeEnvironment.getApplication());
        BillingSdk.init(activity);
        // The catalogue: an accepted handshake asks the server for the product config (state 37), the store is
        // queried with it. The handshake's status and its config are read under one hidden key (""), so no reply is
        // accepted: the session's own listener is called as an accepted handshake calls it.
        server.replies.add(CONFIG);
        ConnectionClient client = AdSocketManager.getInstance().getClient();
        client.getListener().onConfigured(client, new JSONObject());
        // Waits until the game has the subscription list and the server has seen the config
        // request.
        await(() -> game.containsKey("setRewardedAds") && !server.requests.isEmpty());
    }

    @After
    public void stop() throws InterruptedException {
        // BillingClient.purchases is static, so clearing it keeps one test's purchases out of the
        // next.
        BillingClient.purchases.clear();
        GameServerSession.stop(server);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void catalogueIsFetchedAndHandedToTheGame() {
        // The first request is the catalogue query sent after the handshake, checked byte for
        // byte.
        assertEquals(" {\"symbols\":[\"\",\"\"]}", server.requests.get(0));
        // The in-app product reaches setInterstitialAds and the subscription reaches
        // setRewardedAds, each with its label as both sku and name.
        AdItem coins = ((List<AdItem>) game.get("setInterstitialAds")).get(0);
        assertEquals("coins", coins.sku);
        assertEquals("coins", coins.name);
        assertEquals("vip", ((List<AdItem>) game.get("setRewardedAds")).get(0).sku);
        assertTrue(SdkFacade.getInstance().isReady());
    }

    @Test
    public void purchaseIsOrderedAndTheUnpaidStoreCancelsIt() throws Exception {
        // The order reply is queued before the prompt, so the server answers the order request
        // with orderId 12.
        server.replies.add("{\"errorCode\":0,\"payload\":{\"orderId\":12}}");
        SdkFacade.getInstance().showPrompt(activity, "vip", "extra");
        await(() -> game.containsKey("saveUserAgent"));
        // The order request carries the prompt's extra as token and vip's startTime from CONFIG,
        // 6, as expiresAt.
        assertEquals(" {\"token\":\"extra\",\"expiresAt\":6}", server.requests.get(server.requests.size() - 1));
        JSONObject result = new JSONObject((String) game.get("saveUserAgent"));
        // The store holds no purchase, so the result handed to saveUserAgent carries
        // USER_CANCELED.
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, result.getInt("code"));
    }

    @Test
    public void boughtSubscriptionIsAcknowledgedReportedAndSentToTheServer() throws Exception {
        // The store JSON keys are hidden (""): the purchase carries its product id under "".
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"vip\",\"purchaseToken\":\"t1\",\"\":\"vip\"}", "sig");
        // This purchase is what the store returns for the prompt.
        BillingClient.purchases.add(purchase);
        AdjustSdk.setExtraParams(Collections.singletonMap("", "purchaseToken"));
        // The server should see two more requests after this point, the order and then the
        // receipt.
        int before = server.requests.size();
        server.replies.add("{\"errorCode\":0,\"payload\":{\"orderId\":12}}");
        SdkFacade.getInstance().showPrompt(activity, "vip", "extra");
        await(() -> server.requests.size() > before + 1);
        assertTrue(purchase.m());
        // The last Adjust event carries the store order id.
        assertEquals("GPA.1", Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1).orderId);
        // The receipt carries the purchase JSON (with the package name under the hidden key) to the server.
        String receipt = server.requests.get(before + 1);
        assertTrue(receipt, receipt.contains("GPA.1") && receipt.contains(activity.getPackageName()));
    }

    @Test
    public void deliveryAndSubscriptionPushesStopAtTheHiddenRouteNames() {
        server.push(MessageKeys.notifyUpdateUserIap, "{\"items\":[{\"status\":1,\"id\":3,\"sku\":\"coins\",\"payload\":\"{}\"}]}");
        server.push(MessageKeys.notifyUpdateUserSubscribe, "{\"items\":[{\"id\":4,\"sku\":\"vip\",\"expiresAt\":1,\"payload\":\"{}\"}]}");
        // The id matches the pushed in-app item, whose status is 1.
        BillingManager.getInstance().markItemDone("3");
        // Waits for exactly two requests in total.
        await(() -> server.requests.size() == 2);
        // Neither pushed list reaches the game's delegate.
        assertFalse(game.containsKey("setTemplateAds"));
        assertFalse(game.containsKey("setNativeAds"));
    }
}
