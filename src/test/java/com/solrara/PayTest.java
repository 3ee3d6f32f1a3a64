/*
 * Payment tests. ReflectionManager.pay takes JSON with order, commodityId and payCallbackUrl, and
 * opens the payment screen with request code 3001. A paid result posts purchaseData and
 * purchaseSignature to that URL. A reply with code 200 gets the purchase consumed; any other code
 * leaves it owned. Commands 22 and 23 deal with purchases still owned from earlier.
 */
package com.solrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The game server that checks a purchase's signature is played by a MockWebServer on loopback. */
public class PayTest extends AppTest {
    /**
     * Each test instance has its own server: started in signedIn, shut down in stopServer.
     */
    private final MockWebServer server = new MockWebServer();
    private AppActivity activity;
    private String url;

    @Before
    public void signedIn() throws Exception {
        server.start();
        // Passed as payCallbackUrl, so every signature check lands on this server.
        url = server.url("/pay/verify").toString();
        AccountAuthManager.setSignedIn(new AuthAccount("p1", "Ann"));
        // The account is signed in before launch, so payment is allowed.
        activity = launch().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private Intent payFor(String commodityId) throws Exception {
        // The order ends up as the purchase's developerPayload and the commodityId as its
        // productId: "gem60" gives payload "o-gem60".
        ReflectionManager.pay(new JSONObject().put("order", "o-" + commodityId).put("commodityId", commodityId)
                .put("payCallbackUrl", url).toString());
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3001, screen.requestCode);
        return screen.intent;
    }

    private void serverAnswers(int code) {
        // Only code varies: 200 accepts the purchase, and 500 stands for a refused check.
        server.enqueue(new MockResponse().setBody("{\"code\": " + code + ", \"msg\": \"checked\"}"));
    }

    @Test
    public void paidPurchaseIsCheckedThenConsumed() throws Exception {
        serverAnswers(200);
        Intent screen = payFor("gem60");

        // IapClient.pay plays the player paying and returns the Intent the payment screen would
        // hand back.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, IapClient.pay(screen));

        RecordedRequest check = server.takeRequest(5, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(check.getBody().readUtf8());
        JSONObject purchase = new JSONObject(body.getString("purchaseData"));
        assertEquals("gem60", purchase.getString("productId"));
        assertEquals("o-gem60", purchase.getString("developerPayload"));
        assertTrue(body.has("purchaseSignature"));
        // The check reply is handled on okhttp's threads, so the consume is polled for rather than
        // expected at once.
        await(() -> ownedPurchases(activity) == 0);
    }

    @Test
    public void refusedPurchaseStaysOwned() throws Exception {
        serverAnswers(500);
        Intent screen = payFor("gem60");

        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, IapClient.pay(screen));

        await(() -> logged("onActivityResult 3001验签失败"));
        assertEquals(1, ownedPurchases(activity));
    }

    @Test
    public void cancelledPaymentPostsNothing() throws Exception {
        Intent screen = payFor("gem60");

        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, new Intent());

        // A cancelled payment sends nothing to the server within 300 ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void payStartsNothingWithoutAFieldOrAnAccount() {
        // The first call lacks commodityId and the second comes while signed out; neither may open
        // the payment screen.
        ReflectionManager.pay("{\"order\": \"o1\", \"payCallbackUrl\": \"" + url + "\"}");
        AccountAuthManager.setSignedIn(null);
        ReflectionManager.pay("{\"order\": \"o1\", \"commodityId\": \"gem60\", \"payCallbackUrl\": \"" + url + "\"}");

        assertNotEquals(IapClient.PAY_ACTION, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(logged("安卓支付时发现还没登录"));
    }

    @Test
    public void undeliveredPurchasesAreConsumed() throws Exception {
        // Two purchases are paid with no result delivered. Cmd 22 consumes both without posting
        // anything to the server.
        IapClient.pay(payFor("gem60"));
        IapClient.pay(payFor("gem300"));
        ReflectionManager.onReflectionCmd(22, url);
        assertEquals(0, ownedPurchases(activity));
        assertEquals(0, server.getRequestCount());

        serverAnswers(200);
        // Cmd 23 posts the owned purchase for checking, and the 200 reply gets it consumed.
        IapClient.pay(payFor("gem60"));
        ReflectionManager.onReflectionCmd(23, url);
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("purchaseSignature"));
        await(() -> ownedPurchases(activity) == 0);

        // Any other command number is only logged.
        ReflectionManager.onReflectionCmd(24, url);
        assertTrue(logged("huawei onReflectionCmd unknown cmd 24"));
    }
}
