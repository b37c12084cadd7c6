/*
 * Runs a script of calls against the app under Robolectric, as a program rather than a test. main
 * points the HTTP and HTTPS proxies at a loopback port that has just been closed, so outgoing
 * requests fail locally. It then runs this class's single test through JUnitCore, prints failure
 * traces, and exits with 0 or 1. run starts MainActivity and reads the file named by the calls
 * property line by line. Lines starting with @ drive the lifecycle, the device, intents and push
 * broadcasts; any other line is a channel, a method and optional JSON arguments, invoked as if
 * from Dart. After each line, settle advances time and prints what reached Dart, started services,
 * the reply, and whether the activity was recreated.
 */
package com.welrozo.happyman;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import io.flutter.plugin.common.BinaryMessenger;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The start (README): Robolectric plays the device and starts MyApp and MainActivity; this class plays
 * the Dart side, and the device's own events, from the file of calls in -Dcalls. Not a test:
 * `mvn -q test-compile exec:exec` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        // Nothing may go out (the login SDK fetches its settings from a fixed host): HTTP(S) goes to a closed local port.
        int closed;
        // Port 0 lets the system pick a free port, and closing the socket after reading it leaves
        // a port that refuses connections.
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
        // Settling once before the script prints and clears what the start itself sent to Dart.
        settle(app);
        // An empty hermes.url leaves HermesConfig.url as the app set it.
        String url = System.getProperty("hermes.url", "");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The messenger is fetched again for each line because @launch and @restore can
            // replace the activity.
            BinaryMessenger dart = app.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
            // A limit of 3 keeps the JSON argument whole even when it holds spaces; for example,
            // "ch m {\"a\": 1}" gives ch, m and {\"a\": 1}.
            String[] part = line.split("\\s+", 3);
            // rest is everything after the first word; @device, @launch and @intent read their
            // settings from it.
            String rest = line.substring(part[0].length()).trim();
            BinaryMessenger.Reply reply = null;
            if (line.equals("@background")) {
                app.pause().stop();
            } else if (line.equals("@foreground")) {
                app.restart().resume(); // restart() runs onRestart and onStart, as Android does
            } else if (part[0].equals("@listen")) {
                System.out.println("  listening: " + dart.listen(part[1], null));
            } else if (part[0].equals("@device")) {
                device(rest.split("\\s+"));
            } else if (part[0].equals("@launch")) {
                // As Android does: the running activity pauses, the new one starts, then the old one stops.
                ActivityController<MainActivity> finished = app.pause();
                // The new controller replaces app for every later line of the script.
                app = Robolectric.buildActivity(MainActivity.class, intent(rest)).setup();
                finished.get().finish();
                finished.stop().destroy();
            } else if (part[0].equals("@intent")) {
                app.newIntent(intent(rest));
            } else if (line.equals("@restore")) {
                app.recreate();
            } else if (part[0].equals("@push")) {
                PushNotificationMessage message = new Gson().fromJson(part[2], PushNotificationMessage.class);
                // Any kind other than clicked sends the arrived broadcast.
                app.get().sendBroadcast(new Intent(part[1].equals("clicked") ? PushMessageReceiver.ACTION_CLICKED
                        : PushMessageReceiver.ACTION_ARRIVED).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
            } else {
                // A line with only a channel and a method passes null as the arguments.
                Object arguments = part.length > 2 ? plain(new JSONTokener(part[2]).nextValue()) : null;
                reply = dart.invokeMethod(part[0], part[1], arguments);
            }
            // The URL is set again after every line because calls such as init can reset it.
            if (!url.isEmpty()) {
                HermesConfig.url = url;
            }
            MainActivity shown = app.get();
            settle(app);
            // Comparing instances shows whether settling recreated the activity, as after @restore
            // or a recreation on resume.
            if (app.get() != shown) {
                System.out.println("  activity recreated");
            }
            if (reply != null) {
                System.out.println("  reply: " + reply);
            }
        }
    }

    /** Runs what is due on the main looper, gives background work a short while, then prints what reached Dart. */
    private static void settle(ActivityController<MainActivity> app) throws InterruptedException {
        // Idling, then sleeping 1.5 s of real time, then idling again lets results that background
        // threads post back to the main looper run within the same settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (BinaryMessenger.ToDart sent : BinaryMessenger.sentToDart()) {
            System.out.println("  to Dart: " + sent);
        }
        // Clearing the record makes each line print only the messages it caused.
        BinaryMessenger.clearSentToDart();
        ShadowApplication application = shadowOf(app.get().getApplication());
        // The loop drains every recorded service start, so each one is printed once.
        for (Intent started; (started = application.getNextStartedService()) != null; ) {
            System.out.println("  service started: " + started.getComponent().getClassName());
        }
    }

    /** @device brand=B sim=MCCMNC line=NUMBER: the device, with READ_PHONE_STATE granted as when the user allows it. */
    private static void device(String[] settings) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        for (String setting : settings) {
            // The limit of 2 keeps any later = inside the value, and keys other than the three
            // below are ignored.
            String[] value = setting.split("=", 2);
            if (value[0].equals("brand")) {
                ShadowBuild.setBrand(value[1]);
            } else if (value[0].equals("sim")) {
                shadowOf(tm).setSimOperator(value[1]);
            } else if (value[0].equals("line")) {
                shadowOf(tm).setLine1Number(value[1]);
            }
        }
    }

    /** [URI] [JSON extras]: an intent for MainActivity with that data URI and those extras as strings. */
    private static Intent intent(String rest) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (!rest.isEmpty() && !rest.startsWith("{")) {
            String[] uri = rest.split("\\s+", 2);
            intent.setData(Uri.parse(uri[0]));
            rest = uri.length > 1 ? uri[1] : "";
        }
        JSONObject extras = new JSONObject(rest.isEmpty() ? "{}" : rest);
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // getString turns non-string JSON values into strings, so every extra is put as a
            // String.
            intent.putExtra(key, extras.getString(key));
        }
        return intent;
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
        // JSONObject.NULL becomes Java null, while numbers, strings and booleans come back as the
        // tokener produced them.
        return json == JSONObject.NULL ? null : json;
    }
}
