/*
 * Checks the live_detect_channel handshake in MainActivity. When Dart listens on that channel, the
 * activity sends "isLive". A confirmAlive call on ry_deep_channel then replies true and sets
 * BusinessChannel.isAppAlive. With the default brand, a resume neither asks again nor recreates.
 * With ShadowBuild's brand set as in the second test, each resume asks again, and without a
 * confirm the activity is recreated about 2 s later. isLiveCount counts the matching messages that
 * sentToDart records, and listeningActivity clears that record first.
 */
package com.welrozo.happyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import io.flutter.plugin.common.BinaryMessenger;

/** The alive check on live_detect_channel, and the recreation on Huawei/Honor devices. */
@RunWith(RobolectricTestRunner.class)
public class AliveCheckTest {

    private static BinaryMessenger dart(ActivityController<MainActivity> controller) {
        return controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    private static long isLiveCount() {
        return BinaryMessenger.sentToDart().stream()
                .filter(t -> t.source.equals("live_detect_channel") && "isLive".equals(t.value)).count();
    }

    private static ActivityController<MainActivity> listeningActivity() {
        BinaryMessenger.clearSentToDart();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(dart(controller).listen("live_detect_channel", null));
        assertEquals(1, isLiveCount());
        return controller;
    }

    @Test
    public void listeningAsksAndConfirmAliveMarksDartAlive() {
        ActivityController<MainActivity> controller = listeningActivity();
        // The flag is cleared first so the next assertion shows that confirmAlive is what set it.
        BusinessChannel.isAppAlive = false;
        assertEquals("success true", dart(controller).invokeMethod("ry_deep_channel", "confirmAlive", null).toString());
        assertTrue(BusinessChannel.isAppAlive);
        // Not a Huawei: resuming neither asks again nor recreates.
        MainActivity first = controller.get();
        controller.pause().resume();
        // 3 s of main-looper time is longer than the recreate delay seen in the second test, so
        // the same instance afterwards means no recreation was scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, isLiveCount());
        assertSame(first, controller.get());
    }

    @Test
    public void onHuaweiResumeAsksAgainAndRecreatesWithoutConfirm() {
        ShadowBuild.setBrand("HUAWEI");
        ActivityController<MainActivity> controller = listeningActivity();
        MainActivity first = controller.get();
        controller.pause().resume();
        assertEquals(2, isLiveCount());
        dart(controller).invokeMethod("ry_deep_channel", "confirmAlive", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(first, controller.get());

        controller.pause().resume();
        assertEquals(3, isLiveCount());
        // 1900 ms is still short of the delay, and 200 ms more (2100 ms in total) passes it, which
        // places the delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertSame(first, controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotSame(first, controller.get());
        // The recreated activity sets its channels again.
        assertEquals("success true", dart(controller).invokeMethod("ry_deep_channel", "confirmAlive", null).toString());
    }
}
