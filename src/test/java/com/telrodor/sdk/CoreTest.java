/*
 * Robolectric tests of the core wiring. The first checks that SDKInner.init routes
 * CallbackHandler's pay and exit results to the game's callbacks. The second checks that
 * SingleInner.pay records an order from the PayCode properties asset before it calls the store.
 * Each test calls SDKInner.init first so the shared singletons hold this test's activity.
 */
package com.telrodor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * A created, started and resumed activity from Robolectric, used as the SDK's activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Collects every callback or proxy call in arrival order, so one equality check covers both
     * order and content.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void startHandsGameCallbacksOnThroughCallbackHandler() {
        SDKInner.getInstance().init(activity,
                (payResult, payCode, orderId, errorInfo) -> results.add(Arrays.asList(payResult, payCode, orderId, errorInfo)),
                isExit -> results.add(isExit));

        CallbackHandler.getInstance().sgCallback(1, "001", "order1", "");
        CallbackHandler.getInstance().sgExitCallback(true);

        // The pay result shows up as a four-element list, followed by the exit flag.
        assertEquals(Arrays.asList(Arrays.asList(1, "001", "order1", ""), true), results);
        assertSame(activity, SDKInner.getInstance().getActivity());
    }

    /** A recording Proxy of Single stands for the store. */
    @Test
    public void payKeepsTheOrderFromPayCodeFileAndCallsTheStore() {
        // Null callbacks are enough here because this test never reaches CallbackHandler's
        // forwarding methods.
        SDKInner.getInstance().init(activity, null, null);
        SingleInner singleInner = SingleInner.getInstance();
        // Each Single call is recorded as its method name followed by its argument list; the
        // handler returns the boolean from add, and the test only calls void methods.
        singleInner.init((Single) Proxy.newProxyInstance(Single.class.getClassLoader(), new Class<?>[]{Single.class},
                (proxy, method, args) -> results.add(method.getName() + Arrays.asList(args))));
        // SingleInner.init must call the store's init with SDKInner's activity and the shared
        // CallbackHandler.
        assertEquals("init[" + activity + ", " + CallbackHandler.getInstance() + "]", results.get(0));

        singleInner.pay("001", "ext");
        assertEquals("pay[001]", results.get(1));
        // The test asset maps 001 to "600,TD001", so the price is 600 and the real code is TD001.
        assertArrayEquals(new String[]{"001", "600", "TD001", "ext"}, new String[]{singleInner.getPayCode(),
                singleInner.getPrice(), singleInner.getRealCode(), singleInner.getExtendParam()});
        String firstOrderId = singleInner.getOrderId();
        assertTrue(firstOrderId.length() > 0);

        // A paycode that the file lacks leaves price and real code empty, with a new order all the same.
        singleInner.pay("999", null);
        // pay does not check the paycode before it calls the store.
        assertEquals("pay[999]", results.get(2));
        assertArrayEquals(new String[]{"", ""}, new String[]{singleInner.getPrice(), singleInner.getRealCode()});
        assertNotEquals(firstOrderId, singleInner.getOrderId());
    }
}
