/*
 * Tests the SogouSingle adapter against the Sogou stub, judging results by the platform's public
 * fields and by the messages Robolectric records under the TelroDorSDK tag. init reads the
 * settings file from the activity's assets into SogouGameConfig; the init listener's outcome, the
 * float menu and a finishing line then show up on the platform and in the log. The platform is one
 * static instance shared by all tests, and each init replaces its config and float menu. The exit
 * test needs SDKInner set up first, because exit answers reach the exit callback registered there.
 */
package com.telrodor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;

import com.sogou.singlegame.sdk.SogouGamePlatform;
import com.sogou.singlegame.sdk.bean.SogouGameConfig;
import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.platform.sogousingle.SogouSingle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SogouSingleTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final SogouGamePlatform sogou = SogouGamePlatform.getInstance();

    private void init(Activity activity) {
        // Takes the activity as a parameter, so a test can pass one whose assets lack the settings
        // file.
        SogouSingle.getInstance().init(activity, CallbackHandler.getInstance(), activity.getClassLoader());
    }

    private static boolean logged(String msg) {
        // Matches the whole message exactly, so a changed log text fails the test.
        return ShadowLog.getLogsForTag("TelroDorSDK").stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void initPassesTheSettingsFileToTheSdk() {
        init(activity);

        // The expected values must match SogouSingle.properties in the test assets.
        SogouGameConfig config = sogou.config;
        assertArrayEquals(new Object[]{"stand-in-app-key", 1024, "勇者传说", false},
                new Object[]{config.appKey, config.gid, config.gameName, config.devMode});
        assertTrue(logged("SogouSingleInitCallbackListener.initSuccess()"));
        // The float menu is created with flag true during init.
        assertTrue(sogou.floatMenu.flag);
        assertTrue(logged("SogouSingle.init() -> Finish."));
    }

    @Test
    public void showExitConfirmsThroughTheGeneratedListener() {
        List<Boolean> exits = new ArrayList<>();
        // No pay callback is needed here; exits::add collects each exit answer.
        SDKInner.getInstance().init(activity, null, exits::add);
        for (int i = 0; i < 2; i++) {
            // The second init finds the .dex file of the first.
            init(activity);
            // Even with a null argument, the answer goes to the exit callback given to SDKInner.
            assertTrue(SogouSingle.getInstance().showExit(null));
            // Runs the tasks queued on the main looper before counting, so an answer posted there
            // is included.
            shadowOf(Looper.getMainLooper()).idle();
            // One answer per call: 1 after the first pass, 2 after the second.
            assertEquals(i + 1, exits.size());
        }
        assertEquals(List.of(true, true), exits);
    }

    @Test
    public void resumeAndPauseShowAndHideTheFloatMenu() {
        init(activity);

        // Shows the float menu made at init and hands the init activity to the resume statistics;
        // onPause hides the menu and reports the same activity.
        SogouSingle.getInstance().onResume();
        assertTrue(sogou.floatMenu.showing);
        assertSame(activity, sogou.resumed);
        SogouSingle.getInstance().onPause();
        assertFalse(sogou.floatMenu.showing);
        assertSame(activity, sogou.paused);
    }

    /** Without SogouSingle.properties the appKey is empty. */
    public static class NoSettingsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // A new AssetManager is not the app's own, so the settings file is not found through
            // it.
            return new AssetManager();
        }
    }

    @Test
    public void emptyAppKeyGivesInitFail() {
        init(Robolectric.buildActivity(NoSettingsActivity.class).setup().get());

        // Code 1001 and the message come from the platform's empty-appKey check and pass through
        // the adapter's init listener into the log.
        assertTrue(logged("SogouSingleInitCallbackListener.initFail() code:1001, msg:appKey is empty"));
    }
}
