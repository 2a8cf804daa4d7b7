/*
 * Robolectric tests of PluginXHandler's message handling. Message 3507 with an SGGDT name loads
 * the SGGDT platform, which passes the activity, device identifiers and its own Handler to Start.
 * Message 34 marks MG as started. Each message is sent through a Handler, and the main looper is
 * idled so it is handled before the asserts. Start.inits collects one argument array per start and
 * is cleared before each test.
 */
package com.telrodor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telrodor.gdt.core.Start;
import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.PlatformInner;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.special.PluginXHandler;
import com.telrodor.sdk.platform.sggdt.SGGDT;
import com.telrodor.sdk.store.mg.MG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Messages go to PluginXHandler as the PluginX host sends them. */
@RunWith(RobolectricTestRunner.class)
public class PluginXHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Built on the test thread, whose looper Robolectric treats as the main looper, so idling that
     * looper delivers this handler's messages.
     */
    private final PluginXHandler pluginXHandler = new PluginXHandler();

    @Before
    public void setUp() {
        SDKInner.getInstance().init(activity, null, null);
        Start.inits.clear();
    }

    private void send(int what, Handler handler, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
        // Runs the queued message so that its effects exist before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a private field by name; getDeclaredField searches only the object's own class, not
     * its superclasses.
     */
    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void initPlatformLoadsSggdtWhichAnswersThroughItsHandler() throws Exception {
        // Fakes the identifiers SGGDT reads so the asserts can match them among the start
        // arguments.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setDeviceId("imei");
        shadowOf(telephonyManager).setSubscriberId("imsi");

        // A name that is not an SGGDT name loads nothing.
        send(3507, pluginXHandler, "OTHER");
        assertTrue(Start.inits.isEmpty());

        send(3507, pluginXHandler, "SGGDT_1");
        assertEquals(1, Start.inits.size());
        Object[] init = Start.inits.get(0);
        assertSame(activity, init[0]);
        // Arguments 1 to 5 are the configured platform address, then the Android ID, device ID,
        // subscriber ID and a hardware address string.
        assertArrayEquals(new Object[]{"203.0.113.10:8080/platform", "android-id", "imei", "imsi", "02:00:00:00:00:00"},
                new Object[]{init[1], init[2], init[3], init[4], init[5]});
        // The last argument is SGGDT's own Handler, through which the plugin answers.
        assertSame(field(SGGDT.getInstance(), "handler"), init[6]);
        assertSame(SGGDT.getInstance(), field(PlatformInner.getInstance(), "platformBean"));

        // The plugin's first answer makes SGGDT call its init again; the next one drops the platform.
        send(2, (Handler) init[6], null);
        assertEquals(2, Start.inits.size());
        send(0, (Handler) init[6], null);
        assertEquals(2, Start.inits.size());
        // Message 0 leaves the start count unchanged and clears PlatformInner's platform.
        assertNull(field(PlatformInner.getInstance(), "platformBean"));
    }

    @Test
    public void initMgSetsTheFlagAndStartsMg() throws Exception {
        // Message 34 carries no object.
        send(34, pluginXHandler, null);

        assertTrue(ChammdBean.isInitMG());
        assertSame(activity, field(MG.getInstance(), "activity"));
        assertSame(CallbackHandler.getInstance(), field(MG.getInstance(), "sgCallback"));
    }
}
