package com.welrozo.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.welrozo.generator.HermesConfig;
import com.welrozo.generator.core.data.Repository;
import com.welrozo.happyman.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Test support for the analytics tests: the app started as Android starts it, Dart's mob_plugin
 * calls, and a collector on 127.0.0.1 that decodes each upload (Base64, gunzip, JSON array).
 */
public class Collector {
    /**
     * Each upload's events are kept as one list, in arrival order. The server thread adds while
     * tests read, so every access locks this list.
     */
    private static final List<List<JsonObject>> batches = new ArrayList<>();
    /**
     * This is the status the collector answers with. It is volatile because tests change it while
     * the server thread reads it.
     */
    public static volatile int status = 200;
    public static ActivityController<MainActivity> app;
    private static BinaryMessenger dart;

    /** Starts MainActivity, the collector, and mob_plugin "init"; waits for device and app info. */
    public static void start(boolean debug, String uid) throws Exception {
        // Port 0 takes any free port, and the URL below is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The body must be Base64 of gzip of a JSON array of objects, or the handler
                // throws before answering.
                byte[] gz = Base64.getDecoder().decode(in.readAllBytes());
                String json = new String(new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes(),
                        StandardCharsets.UTF_8);
                List<JsonObject> batch = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                    batch.add(e.getAsJsonObject());
                }
                synchronized (batches) {
                    batches.add(batch);
                }
            }
            // A length of -1 means the answer has no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // setup() runs create, start and resume, as Android does.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        dart = app.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
        dart.invokeMethod("mob_plugin", "init", args("client", "c-1", "uid", uid, "channel", "ch-1", "debug", debug));
        // setDebug resets the url, so it is set after init; events before device and app info are dropped.
        HermesConfig.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hermes";
        // This gives up after 5 s without failing, and a later await then finds nothing.
        until(() -> Repository.getInstance().getDeviceBean() != null && Repository.getInstance().getAppBean() != null);
    }

    /**
     * Arguments come as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    private static HashMap<String, Object> args(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * The reply is returned as text, as in the tests' "success true".
     */
    public static String call(String method, Object... kv) {
        return dart.invokeMethod("mob_plugin", method, args(kv)).toString();
    }

    /** Waits up to 5 s for an uploaded event matching the test; null if none came. */
    public static JsonObject await(Predicate<JsonObject> test) throws InterruptedException {
        until(() -> find(test) != null);
        // The search runs once more to return the match; it is null when 5 s passed without one.
        return find(test);
    }

    /** The first event uploaded so far that matches the test, or null. */
    public static JsonObject find(Predicate<JsonObject> test) {
        for (List<JsonObject> batch : batches()) {
            for (JsonObject event : batch) {
                if (test.test(event)) {
                    return event;
                }
            }
        }
        return null;
    }

    /** Runs the main looper and polls for up to 5 s until the condition holds; returns it. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds with 50 ms of sleep give the 5 s limit.
        for (int i = 0; i < 100; i++) {
            // Robolectric's paused main looper runs nothing on its own, so posted work runs only
            // when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static List<List<JsonObject>> batches() {
        synchronized (batches) {
            // Callers get a copy so they can iterate without the lock. The inner lists are shared,
            // not copied.
            return new ArrayList<>(batches);
        }
    }

    public static Predicate<JsonObject> is(String key, String value) {
        // A missing key never matches. A value that is an object or array makes getAsString throw.
        return e -> e.has(key) && value.equals(e.get(key).getAsString());
    }

    /** The events table as the content provider gives it: data of each row, oldest first. */
    public static List<String> rows() {
        // The provider's authority is the package name plus ".HermesDataContentProvider".
        Uri uri = Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName()
                + ".HermesDataContentProvider/events");
        List<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, null, null, "created_at ASC")) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndex("data")));
            }
        }
        return rows;
    }
}
