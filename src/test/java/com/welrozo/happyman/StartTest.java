package com.welrozo.happyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.flutter.plugin.common.BinaryMessenger;
import io.rong.push.RongPushClient;

/** The app starts as Android starts it, with both channels set and both plugins attached. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityStartsWithChannelsAndPlugins() {
        // setup() takes the activity through create, start and resume, so MyApp, the engine and
        // both plugins are in place before the messenger is used.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApp);
        // This messenger plays Dart: calls sent on a channel name reach the handler the Java side
        // registered for it.
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();

        assertEquals("success true", dart.invokeMethod("ry_deep_channel", "confirmAlive", null).toString());
        assertTrue(dart.listen("live_detect_channel", null));
        // The plugins answer their own channels: an unset carrier before setup, a bad event id.
        assertEquals("success null", dart.invokeMethod("hupu_one_click_login", "getCarrier", null).toString());
        // An empty map leaves eventId unset, and parsing it fails, so the reply is an error and
        // not a success.
        assertEquals(BinaryMessenger.Reply.Kind.ERROR,
                dart.invokeMethod("mob_plugin", "sendClickUbt", new java.util.HashMap<>()).kind());

        // MyApp set the push config and made the push channel; the status bar is transparent.
        assertTrue(RongPushClient.getPushConfig().isHWPushEnabled());
        // The channel is null unless something created it, so this shows MyApp's start ran before
        // the activity.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("pre84"));
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // WeChat registration ran: with no WeChat installed here, the SDK's signature check refuses it.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("register app failed")));
    }
}
