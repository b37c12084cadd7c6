package com.welrozo.login.hupu_one_click_login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welrozo.happyman.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Start shared by the one-click login tests. Each test class runs in its own JVM and holds one
 * test, since OneKeyLogin keeps its service (and the first application) for the JVM's life.
 */
public abstract class OneClickLoginHarness {

    static {
        // The settings fetch goes to a fixed outside host: every HTTP(S) request is sent through a
        // proxy on a closed local port, so the fetch fails here at once.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Both schemes get the proxy, since the settings host can be reached over either.
            for (String scheme : new String[] {"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
                // The socket is closed when the try block ends, so nothing listens on this port:
                // connections are refused at once instead of waiting for a timeout.
                System.setProperty(scheme + ".proxyPort", String.valueOf(closed.getLocalPort()));
            }
        } catch (IOException e) {
            // Without a port the tests could reach the outside host, so loading the class fails.
            throw new IllegalStateException(e);
        }
    }

    protected static final String CHANNEL = "hupu_one_click_login";
    /**
     * Keys as setup reads them. Setup with no map answers false.
     */
    protected static final Map<String, Object> SETUP = Map.of(
            "ChinaMobileAppId", "cm-id", "ChinaMobileAppKey", "cm-key",
            "ChinaTelecomAppId", "ct-id", "ChinaTelecomAppKey", "ct-key",
            "ChinaUnicomAppId", "cu-id", "ChinaUnicomAppKey", "cu-key", "OneKeyID", "ok-id");

    protected Application app;
    protected BinaryMessenger dart;

    /** Starts the app as Android does, with the given SIM operator and line number. */
    protected void start(String simOperator, String lineNumber) {
        // Robolectric gives each test a fresh application; it is kept here so its shadows can be
        // changed.
        app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the plugin can read the SIM and line number
        // from the first call.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The SIM is set before the activity starts, so the first setup already sees it.
        sim(simOperator, lineNumber);
        dart = Robolectric.buildActivity(MainActivity.class).setup().get()
                .getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /**
     * Can be called again during a test. A null line number makes number and token requests that
     * need the line answer empty.
     */
    protected void sim(String simOperator, String lineNumber) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(simOperator);
        shadowOf(tm).setLine1Number(lineNumber);
    }

    /**
     * Dart calls a method on hupu_one_click_login; the main looper runs until the reply has come
     * (five seconds at most), which is then given as printed.
     */
    protected String call(String method, Object arguments) throws InterruptedException {
        BinaryMessenger.Reply reply = dart.invokeMethod(CHANNEL, method, arguments);
        // 250 rounds of 20 ms give five seconds. kind() stays null until a reply comes. idle()
        // runs replies posted to the main looper, and the sleep gives background threads time.
        for (int i = 0; i < 250 && reply.kind() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After a timeout the reply is printed anyway, so the assertion shows what it held.
        return reply.toString();
    }
}
