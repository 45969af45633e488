/*
 * Drives sign-in and payment through emit and checks what comes back: the callback strings
 * gathered in js and the result objects in unity. Sign-in either answers at once or, once signed
 * out, starts a screen for result with request code 99, and that screen's result decides the
 * outcome. Payment starts a screen with request code 6666, and the tests vary its result code and
 * extras. An activity result only reaches the callbacks after idle(0), so each receiveResult is
 * followed by one.
 */
package com.gallezo.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in and payment. */
public class LoginPayTest extends GameHarness {

    /**
     * The goods id must come back as the productId extra of the purchase screen, and the callback
     * value is the function name that opens each js string.
     */
    private static final String PAY = "{\"analysisGoodsID\":\"gold_100\",\"callback\":\"onPay\"}";

    /**
     * Expects exactly one callback in the success form, a call with undefined as first argument
     * and a JSON object second; its player must match the device account, and unity's first entry
     * must report success.
     */
    private void assertSignedInPlayer(Activity game) throws Exception {
        assertEquals(1, js.size());
        String prefix = "onLogin(undefined, ";
        assertTrue(js.get(0), js.get(0).startsWith(prefix));
        // Cutting off the prefix and the last character leaves the object, so "onLogin(undefined,
        // {...})" gives "{...}"; its params field is itself a JSON string, so it is parsed a
        // second time to reach openId, unionId and playerSSign.
        JSONObject player = new JSONObject(new JSONObject(js.get(0).substring(prefix.length(), js.get(0).length() - 1)).getString("params"));
        AuthAccount account = AccountAuthService.deviceAccount(game);
        assertEquals(account.getOpenId(), player.getString("openId"));
        assertEquals(account.getUnionId(), player.getString("unionId"));
        assertTrue(player.getString("playerSSign").length() > 0);
        assertTrue(unity.get(0).getBoolean("isSuccess"));
    }

    @Test
    public void signInGivesThePlayer() throws Exception {
        // This event comes before startGame, so js must stay empty; the same event after startGame
        // must give the player.
        emit("EVENT_LOGIN", "{\"callback\":\"onLogin\"}");
        assertTrue("refused before HMS init", js.isEmpty());

        Activity game = startGame();
        emit("EVENT_LOGIN", "{\"callback\":\"onLogin\"}");
        assertSignedInPlayer(game);
    }

    @Test
    public void signedOutOpensTheSignInScreen() throws Exception {
        Activity game = startGame();
        // Signing out of the game auth service makes the next login go through the sign-in screen
        // instead of answering at once.
        AccountAuthManager.getService(game, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).signOut();
        emit("EVENT_LOGIN", "{\"callback\":\"onLogin\"}");
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(99, screen.requestCode);
        // Nothing is reported while the sign-in screen is open.
        assertTrue(js.isEmpty());

        // closed with no data: a failure to the callback
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        idle(0);
        // The failure form takes a single argument, with the message as an escaped JSON string
        // inside params.
        assertEquals(List.of("onLogin({\"params\":\"{\\\"msg\\\":\\\"登录失败\\\"}\"})"), js);
        // Both lists are cleared so that the size check and unity.get(0) in assertSignedInPlayer
        // see only the second result.
        js.clear();
        unity.clear();

        // A RESULT_OK with an empty Intent is enough for this second sign-in to succeed.
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        idle(0);
        assertSignedInPlayer(game);
    }

    /**
     * Starts a purchase for PAY and returns the screen it opened, after checking that the screen
     * carries request code 6666 and the goods id as productId.
     */
    private ShadowActivity.IntentForResult pay(Activity game) throws Exception {
        emit("EVENT_PAY", PAY);
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(6666, screen.requestCode);
        assertEquals("gold_100", screen.intent.getStringExtra("productId"));
        return screen;
    }

    @Test
    public void purchaseScreenClosedByTheUserIsCancelled() throws Exception {
        Activity game = startGame();
        ShadowActivity.IntentForResult screen = pay(game);
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_CANCELED, new Intent());
        idle(0);
        // A cancelled screen gives the single-argument failure form even though the Intent is not
        // null.
        assertEquals("onPay({\"params\":\"取消支付\"})", js.get(0));
        assertEquals(false, unity.get(0).getBoolean("isSuccess"));
    }

    @Test
    public void paidPurchaseIsConsumedThenReportedWithDataAndSignature() throws Exception {
        Activity game = startGame();
        ShadowActivity.IntentForResult screen = pay(game);
        // Return code 0 with purchase data is the success case; the data string comes back under
        // "data", so its purchaseToken can be read again.
        Intent paid = new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, 0)
                .putExtra(IapClient.EXTRA_PURCHASE_DATA, "{\"productId\":\"gold_100\",\"purchaseToken\":\"tok-1\"}");
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, paid);
        idle(0);
        String prefix = "onPay(undefined, ";
        assertTrue(js.get(0), js.get(0).startsWith(prefix));
        JSONObject result = new JSONObject(js.get(0).substring(prefix.length(), js.get(0).length() - 1));
        assertEquals("支付成功", result.getString("params"));
        assertEquals("tok-1", new JSONObject(result.getString("data")).getString("purchaseToken"));
        assertTrue(result.getString("signature").length() > 0);
    }

    @Test
    public void failedPurchaseCodesAndNoData() throws Exception {
        Activity game = startGame();
        // Each of these return codes with RESULT_OK must give the same failure string; js is
        // cleared on each round so get(0) is that round's callback.
        for (int code : new int[] {-1, 1, 60051, 60003}) {
            js.clear();
            ShadowActivity.IntentForResult screen = pay(game);
            shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, code));
            idle(0);
            assertEquals("code " + code, "onPay({\"params\":\"支付失败\"})", js.get(0));
        }
        js.clear();
        ShadowActivity.IntentForResult screen = pay(game);
        // RESULT_OK with no Intent at all must produce no callback.
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, null);
        idle(0);
        assertTrue(js.isEmpty());

        // no analysisGoodsID: caught, no purchase screen
        emit("EVENT_PAY", "{\"callback\":\"onPay\"}");
        // Without analysisGoodsID no purchase screen is started.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }
}
