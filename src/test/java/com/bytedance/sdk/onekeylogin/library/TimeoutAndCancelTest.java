package com.bytedance.sdk.onekeylogin.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.onekeylogin.library.call.OneKeyLoginCallback;
import com.bytedance.sdk.onekeylogin.library.call.OneKeyLoginErrorResponse;
import com.welrozo.login.hupu_one_click_login.OneClickLoginHarness;

import io.flutter.plugin.common.BinaryMessenger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unicom timeout (100 s as the plugin sets it) and cancel. */
@RunWith(RobolectricTestRunner.class)
public class TimeoutAndCancelTest extends OneClickLoginHarness {

    @Test
    public void unicomTimeoutAnswersAndCancelSilences() throws Exception {
        start("46001", "+8613812345678");
        assertEquals("success true", call("setup", SETUP));
        assertEquals("success 138****5678", call("getSecretPhoneNumber", null));

        // The carrier's answer is held back: its worker waits for the main queue's lock (to drop
        // the timeout message), which this thread holds while the clock passes the timeout.
        Looper main = Looper.getMainLooper();
        synchronized (main.getQueue()) {
            BinaryMessenger.Reply late = dart.invokeMethod(CHANNEL, "getSecretPhoneNumber", null);
            // Moving the clock 100 s fires the timeout while the carrier's worker is still
            // blocked, so the timeout answers first.
            shadowOf(main).idleFor(Duration.ofSeconds(100));
            // The timeout reaches Dart as an empty success, not as an error.
            assertEquals("success ", late.toString());
        }

        List<Object> answers = new ArrayList<>();
        IOneKeyLoginService service = OneKeyLogin.getService();
        // Holding the queue lock keeps the carrier's answer from being posted before cancel runs.
        synchronized (main.getQueue()) {
            service.getSecretPhoneNumber("unicom", new OneKeyLoginCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    answers.add(bundle);
                }

                @Override
                public void onError(OneKeyLoginErrorResponse errorResponse) {
                    answers.add(errorResponse);
                }
            });
            service.cancel();
            // Asking for the carrier after a cancel does not revive the cancelled answer.
            service.getCarrier();
        }
        // Waits up to 5 s for the carrier's worker so that any late answer is already posted
        // before the check.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("UniAuthHelper")) {
                t.join(5000);
            }
        }
        // Runs the main queue past the timeout as well, so neither a late answer nor a timeout
        // message is still pending.
        shadowOf(main).idleFor(Duration.ofSeconds(100));
        // After cancel the callback gets neither onSuccess nor onError.
        assertTrue(answers.isEmpty());
    }
}
