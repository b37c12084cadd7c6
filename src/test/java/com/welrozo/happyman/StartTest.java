package com.welrozo.happyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.BinaryMessenger;

/** Job 1: the app starts as Android starts it, with both channels set and both plugins attached. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityStartsWithChannelsAndPlugins() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApp);
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();

        assertEquals("success true", dart.invokeMethod("ry_deep_channel", "confirmAlive", null).toString());
        assertTrue(dart.listen("live_detect_channel", null));
        // The plugins answer their own channels: an unset carrier before setup, a bad event id.
        assertEquals("success null", dart.invokeMethod("hupu_one_click_login", "getCarrier", null).toString());
        assertEquals(BinaryMessenger.Reply.Kind.ERROR,
                dart.invokeMethod("mob_plugin", "sendClickUbt", new java.util.HashMap<>()).kind());
    }
}
