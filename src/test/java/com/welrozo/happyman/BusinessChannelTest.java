/*
 * Exercises three methods of ry_deep_channel on a fresh MainActivity. registerMessage replies 1
 * and leaves 19 message types registered with RongIMClient. notifyNeedKeepAlive decides whether
 * going to the background starts KeepAppLifeService and what text its foreground notification
 * shows. The third is moveToBack. Replies are compared as the messenger's toString renders them.
 */
package com.welrozo.happyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.welrozo.happyman.service.KeepAppLifeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.rong.imlib.RongIMClient;

/** ry_deep_channel's registerMessage, notifyNeedKeepAlive and moveToBack. */
@RunWith(RobolectricTestRunner.class)
public class BusinessChannelTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and
     * messenger.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final BinaryMessenger dart = controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();

    private static Map<String, Object> keepAlive(boolean need, String message) {
        Map<String, Object> args = new HashMap<>();
        args.put("needKeepAlive", need);
        args.put("message", message);
        return args;
    }

    @Test
    public void registerMessageRegistersTheNineteenTypes() {
        assertEquals("success 1", dart.invokeMethod("ry_deep_channel", "registerMessage", null).toString());
        assertEquals(19, RongIMClient.getRegisteredMessageTypes().size());
    }

    @Test
    public void keepAliveRunsTheServiceInTheBackgroundUntilTurnedOff() {
        Application app = controller.get().getApplication();
        dart.invokeMethod("ry_deep_channel", "notifyNeedKeepAlive", keepAlive(true, "语聊中: 3人"));
        controller.pause().stop();
        // Stopping the activity is what starts the service. The intent is only recorded by the
        // shadow application, so the service is built from it by hand below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepAppLifeService.class.getName(), started.getComponent().getClassName());

        ServiceController<KeepAppLifeService> service = Robolectric.buildService(KeepAppLifeService.class, started)
                .create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());
        assertEquals("语聊中: 3人", shadow.getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        dart.invokeMethod("ry_deep_channel", "notifyNeedKeepAlive", keepAlive(false, null));
        // Idling the main looper lets any posted work from the off call run before the shadow's
        // stop flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.isStoppedBySelf());
        assertTrue(shadow.isForegroundStopped());
        // Off, the app going to the background again starts nothing.
        controller.start().resume().pause().stop();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void moveToBackRepliesTrueAndMovesTheTaskBack() {
        assertEquals("success true", dart.invokeMethod("ry_deep_channel", "moveToBack", null).toString());
        assertTrue(shadowOf(controller.get()).isTaskMovedToBack());
    }
}
