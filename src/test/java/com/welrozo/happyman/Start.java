package com.welrozo.happyman;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrozo.generator.HermesConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The start (README): Robolectric plays the device and starts MyApp and MainActivity; this class plays
 * the Dart side from the file of calls in -Dcalls. Not a test: `mvn -q test-compile exec:exec` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        // Nothing may go out (the login SDK fetches its settings from a fixed host): HTTP(S) goes to a closed local port.
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(closed));
        }
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The analytics SDK leaves non-daemon threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        settle(app);
        String url = System.getProperty("hermes.url", "");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            BinaryMessenger dart = app.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
            String[] part = line.split("\\s+", 3);
            BinaryMessenger.Reply reply = null;
            if (line.equals("@background")) {
                app.pause().stop();
            } else if (line.equals("@foreground")) {
                app.restart().resume(); // restart() runs onRestart and onStart, as Android does
            } else if (part[0].equals("@listen")) {
                System.out.println("  listening: " + dart.listen(part[1], null));
            } else {
                Object arguments = part.length > 2 ? plain(new JSONTokener(part[2]).nextValue()) : null;
                reply = dart.invokeMethod(part[0], part[1], arguments);
            }
            if (!url.isEmpty()) {
                HermesConfig.url = url;
            }
            settle(app);
            if (reply != null) {
                System.out.println("  reply: " + reply);
            }
        }
    }

    /** Runs what is due on the main looper, gives background work a short while, then prints what reached Dart. */
    private static void settle(ActivityController<MainActivity> app) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (BinaryMessenger.ToDart sent : BinaryMessenger.sentToDart()) {
            System.out.println("  to Dart: " + sent);
        }
        BinaryMessenger.clearSentToDart();
        ShadowApplication application = shadowOf(app.get().getApplication());
        for (Intent started; (started = application.getNextStartedService()) != null; ) {
            System.out.println("  service started: " + started.getComponent().getClassName());
        }
    }

    /** JSON as Dart's codec delivers it: HashMap, ArrayList, Integer/Long/Double, String, Boolean, null. */
    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
