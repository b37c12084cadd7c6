package com.welrozo.happyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.flutter.plugin.common.BinaryMessenger;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** launchSchema, the Huawei push intent and the push click reach Flutter through RCIMFlutterWrapper. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void clearSent() {
        // The record of messages sent to Dart is shared static state, so each test starts from an
        // empty one.
        BinaryMessenger.clearSentToDart();
    }

    private static List<Object> toFlutter() {
        return BinaryMessenger.sentToDart().stream().filter(t -> t.source.equals("RCIMFlutterWrapper"))
                .map(t -> t.value).collect(Collectors.toList());
    }

    private static void idleMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent pushIntent(String uri, String options) {
        // The options string goes in an extra named options, next to the data URI whose query the
        // activity checks.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse(uri)).putExtra("options", options);
    }

    @Test
    public void launchSchemaOnLaunchAndNewIntentReachesFlutter() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("launchSchema", "happyman://room/1")).setup();
        assertEquals(List.of(Map.of("launchSchema", "happyman://room/1")), toFlutter());
        controller.newIntent(new Intent().putExtra("launchSchema", "happyman://room/2"));
        // Index 1 because the message from the launch intent is still first in the record.
        assertEquals(Map.of("launchSchema", "happyman://room/2"), toFlutter().get(1));
    }

    @Test
    public void huaweiPushIntentSendsItsOptionsAfter500Ms() {
        Robolectric.buildActivity(MainActivity.class,
                pushIntent("rong://com.welrozo.happyman/conversation?isFromPush=true", "{\"rc\":{\"tId\":\"42\"},\"appData\":\"x\"}")).setup();
        idleMillis(400);
        assertEquals(0, toFlutter().size());
        idleMillis(200);
        // The options JSON arrives as nested maps whose values are strings.
        assertEquals(List.of(Map.of("rc", Map.of("tId", "42"), "appData", "x")), toFlutter());

        // Malformed options, and a push not marked isFromPush: started, nothing sent.
        Robolectric.buildActivity(MainActivity.class, pushIntent("rong://x/c?isFromPush=true", "{bad")).setup();
        Robolectric.buildActivity(MainActivity.class, pushIntent("rong://x/c?isFromPush=false", "{}")).setup();
        idleMillis(1000);
        // The count stays at 1, which is the message from the first activity alone.
        assertEquals(1, toFlutter().size());
    }

    @Test
    public void clickedPushBroadcastSendsItsFieldsAfter500Ms() {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId("room7");
        message.setPushContent("hi");
        message.setConversationType(RongPushClient.ConversationType.GROUP);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        idleMillis(400);
        assertEquals(0, toFlutter().size());
        idleMillis(200);
        Map<?, ?> sent = (Map<?, ?>) toFlutter().get(0);
        assertEquals("room7", sent.get("targetId"));
        assertEquals("hi", sent.get("pushContent"));
        // The test expects 3 for a GROUP conversation, the number the channel sends for that type.
        assertEquals(3, sent.get("conversationType"));
        // Only the key's presence is checked, since no title was set on the message.
        assertTrue(sent.containsKey("pushTitle"));

        // No message in the broadcast: nothing is sent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED));
        idleMillis(1000);
        assertEquals(1, toFlutter().size());
    }
}
