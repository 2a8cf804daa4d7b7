/*
 * Drives the Qihoo store adapter through SingleInner and the Matrix stub under Robolectric. setUp
 * clears Matrix's static record and pay switch, then wires a Qihoo from getInstance into SDKInner
 * and SingleInner; the switch-account test shows that instance has no user info yet. Matrix
 * answers every request inside the call itself, so results and user info can be checked right
 * after each action. Pay results arrive as four-element lists and exit answers as Booleans, both
 * in the one results list, in the order they were reported.
 */
package com.telrodor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.store.qihoo.Qihoo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QihooTest {

    /**
     * Built anew for each test, since JUnit makes a new test object per method; this is the
     * activity handed to SDKInner, and it is later checked against Matrix's onResume record.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final List<Object> results = new ArrayList<>();

    private Qihoo qihoo;

    @Before
    public void setUp() {
        // Matrix keeps its record and pay switch in static fields that outlive each test, so they
        // are cleared before the init calls below record Matrix.init and setKillAppTag again.
        Matrix.calls.clear();
        Matrix.paid = false;
        Qihoo.setQihoo(null);
        qihoo = Qihoo.getInstance();
        // The pay callback packs its four arguments into one list, so a whole result compares in
        // one assertEquals.
        SDKInner.getInstance().init(activity,
                (payResult, payCode, orderId, errorInfo) -> results.add(Arrays.asList(payResult, payCode, orderId, errorInfo)),
                results::add);
        SingleInner.getInstance().init(qihoo);
    }

    private String userId() {
        // Matrix gives each login the id 10000 plus its running login count, so a changed id means
        // a new login took place.
        return qihoo.getmQihooUserInfo().getId();
    }

    private List<Object> lastPay(int payResult, String errorInfo) {
        // Expected entry for paycode 001, built with the order id SingleInner holds from the
        // latest pay call, so call it only after that pay.
        return Arrays.asList(payResult, "001", SingleInner.getInstance().getOrderId(), errorInfo);
    }

    @Test
    public void purchaseLogsInThenPays() {
        // No user is logged in yet, so this pay first logs in through Matrix; paid is false, so
        // Matrix answers error_code -1 with "unpaid", and the result is 2 with that message.
        SingleInner.getInstance().pay("001", null);
        String firstUser = userId();
        assertEquals(lastPay(2, "unpaid"), results.get(0));
        // The pay request goes through invokeActivity, and its Intent carries the price and the
        // name set for paycode 001.
        Intent payIntent = (Intent) Matrix.calls.get("invokeActivity")[1];
        assertEquals("600", payIntent.getStringExtra("amount"));
        assertEquals("金币礼包", payIntent.getStringExtra("product_name"));

        Matrix.paid = true;
        // Now Matrix answers error_code 0, giving result 1 with an empty message; the user id is
        // unchanged, so no second login took place.
        SingleInner.getInstance().pay("001", null);
        assertEquals(lastPay(1, ""), results.get(1));
        assertEquals(firstUser, userId());

        // An invalid token makes Qihoo log in again, and the purchase then goes on.
        Matrix.invalidTokenOnce = true;
        // paid is still true, so the pay after the new login succeeds; the answer with the invalid
        // token adds no entry, which is why there are three results, not four.
        SingleInner.getInstance().pay("001", null);
        assertNotEquals(firstUser, userId());
        assertEquals(lastPay(1, ""), results.get(2));
        assertEquals(3, results.size());
    }

    @Test
    public void paycodeWithoutPriceFails() {
        // Paycode 999 has no price, so the single entry is failure 2 with an empty order id.
        SingleInner.getInstance().pay("999", null);

        assertEquals(List.of(Arrays.asList(2, "999", "", "获取支付信息失败!")), results);
    }

    @Test
    public void showExitAnswersTheExitCallback() {
        // Matrix answers the quit request with {"exit":true} inside the call, so the exit callback
        // already holds true when showExit returns.
        assertTrue(qihoo.showExit(results::add));

        assertEquals(List.of(true), results);
    }

    @Test
    public void shareChecksItsInfoAndRepeatsAfterLogin() {
        // An empty title makes the share fail before any Matrix request, so only the init and
        // setKillAppTag from setUp are recorded.
        assertFalse(qihoo.qihooDoSdkShare(new ShareInfo("", "desc"), (result, error) -> results.add(result)));
        assertEquals(Set.of("init", "setKillAppTag"), Matrix.calls.keySet());

        // Not logged in yet: the share logs in, and the no-argument call repeats it.
        assertTrue(qihoo.qihooDoSdkShare(new ShareInfo("title", "desc"), (result, error) -> results.add(result)));
        assertTrue(results.isEmpty());
        qihoo.qihooDoSdkShare();
        // Matrix answers the share with error_code 0, which reaches the callback as result 1.
        assertEquals(List.of(1), results);
    }

    @Test
    public void switchAccountRequestLogsIn() {
        // The callback that Qihoo handed to Matrix.init during setUp; calling it plays Matrix
        // asking the game to act.
        CPCallBackMgr.MatrixCallBack matrixCallBack = (CPCallBackMgr.MatrixCallBack) Matrix.calls.get("init")[1];
        assertNull(qihoo.getmQihooUserInfo());

        // 258 is the switch-account code; Matrix answers the login it starts with a user, so user
        // info appears where there was null.
        matrixCallBack.execute(activity, 258, "");

        assertNotNull(qihoo.getmQihooUserInfo().getId());
    }

    @Test
    public void lifecycleReachesMatrix() {
        qihoo.onResume();

        // Lifecycle calls pass Matrix the activity given at init.
        assertSame(activity, Matrix.calls.get("onResume")[0]);
    }

    @Test
    public void wxShareEntryHandsTheIntentOnAndFinishes() {
        // Only created, so isFinishing can turn true only through the finish in wxsCreate.
        Activity shareActivity = Robolectric.buildActivity(Activity.class).create().get();

        qihoo.wxsCreate(null, shareActivity);

        // Function code 2070 falls to Matrix's default branch, so the null callback is never
        // called.
        Object[] execute = Matrix.calls.get("execute");
        // The very Intent of the activity, with function_code put on it, not a copy.
        assertSame(shareActivity.getIntent(), execute[1]);
        assertEquals(2070, shareActivity.getIntent().getIntExtra("function_code", 0));
        assertNull(execute[2]);
        assertTrue(shareActivity.isFinishing());
    }
}
