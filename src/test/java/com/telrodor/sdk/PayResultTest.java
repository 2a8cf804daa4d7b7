/*
 * Robolectric tests of two store pay handlers, OPPO and Push, each driven through a dynamic proxy
 * of its SDK callback interface. Every result must be logged as a charge under the PluginX tag and
 * reported to the game through CallbackHandler. setUp registers a recording game callback and
 * places order 001, so the handlers have a current order id. OPPO results arrive only after the
 * main looper runs, while Push results arrive at once.
 */
package com.telrodor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.oppo.pay.SinglePayCallback;
import com.push.pay.PayListener;
import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.store.oppo.OPPOSinglePayCallback;
import com.telrodor.sdk.store.push.PushPayListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The test plays the store code that hands these handlers to the store SDKs as proxies. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    private final List<Object> results = new ArrayList<>();

    private String orderId;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKInner.getInstance().init(activity,
                (payResult, payCode, orderId, errorInfo) -> results.add(Arrays.asList(payResult, payCode, orderId, errorInfo)),
                null);
        // A store stub that ignores every call, so pay only records the order.
        SingleInner.getInstance().init((Single) Proxy.newProxyInstance(Single.class.getClassLoader(),
                new Class<?>[]{Single.class}, (proxy, method, args) -> null));
        SingleInner.getInstance().pay("001", "ext");
        orderId = SingleInner.getInstance().getOrderId();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Passes when any PluginX log line exactly equals the expected text. For priceTag o_price_600
     * and state 88888888, that text is "charge orderId=<id>, priceTag=o_price_600, info=,
     * state=88888888, extendParam=ext".
     */
    private void assertCharged(String priceTag, int state) {
        String charge = "charge orderId=" + orderId + ", priceTag=" + priceTag + ", info=, state=" + state + ", extendParam=ext";
        assertTrue(ShadowLog.getLogsForTag("PluginX").stream().anyMatch(log -> log.msg.equals(charge)));
    }

    @Test
    public void oppoResultsArePostedThenChargedAndReported() {
        SinglePayCallback oppo = proxy(SinglePayCallback.class, new OPPOSinglePayCallback(CallbackHandler.getInstance()));

        oppo.onSuccess("ok");
        // Nothing is reported before the main looper runs, which shows the OPPO handler posts its
        // work.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertCharged("o_price_600", 88888888);
        assertEquals(List.of(Arrays.asList(1, "001", orderId, "")), results);

        // A failure and then a carrier-pay call: after idling, only the failure adds a result, and
        // its message becomes the error text.
        oppo.onFailure("cancelled", 1004);
        oppo.onCallCarrierPay("carrier", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2, "001", orderId, "cancelled"), results.get(1));
        assertEquals(2, results.size());
    }

    @Test
    public void pushResultsAreChargedAndReportedAtOnce() {
        PayListener push = proxy(PayListener.class, new PushPayListener(CallbackHandler.getInstance()));

        // Success is charged at once, with priceTag w_ plus the real code TD001.
        push.onSuccess();
        assertCharged("w_TD001", 88888888);
        assertEquals(Arrays.asList(1, "001", orderId, ""), results.get(0));

        // The failure map's code becomes the charge state, and msg becomes the error text.
        push.onFailure(Map.of("code", "1004", "msg", "cancelled"));
        assertCharged("w_TD001", 1004);
        assertEquals(Arrays.asList(2, "001", orderId, "cancelled"), results.get(1));

        // A null map still gives a failure, with state 0 and empty error text.
        push.onFailure(null);
        assertCharged("w_TD001", 0);
        assertEquals(Arrays.asList(2, "001", orderId, ""), results.get(2));
    }
}
