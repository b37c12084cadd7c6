/*
 * Hosts the Flutter UI and links it to native features. On create, a Huawei or Honor device
 * restoring saved state is recreated once, with a static flag to stop a loop. Otherwise the
 * activity registers the live_detect_channel event stream and the ry_deep_channel method handler,
 * makes the status bar transparent, forwards Rong push data and launchSchema extras to Flutter,
 * and registers the WeChat API. On resume on Huawei devices with a Flutter listener, it clears
 * BusinessChannel.isAppAlive and emits isLive. Two seconds later it recreates the activity unless
 * Flutter has called confirmAlive. onStop cancels that pending check.
 */
package com.welrozo.happyman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.rong.flutter.imlib.RCIMFlutterWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FlutterActivity implements EventChannel.StreamHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set in initWechat during onCreate. Anything that uses it before then sees null.
     */
    private IWXAPI api;

    /**
     * Static, so it survives recreate(). It is set before the first Huawei recreate so that the
     * next onCreate with saved state skips the branch, and it is cleared after a normal create.
     */
    private static boolean hasRecreate = false;

    private EventChannel.EventSink eventSink;

    /**
     * Relies on api having been set by initWechat.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            api.registerApp("app_id");
        }
    };

    /**
     * Posted by onResume with a 2000 ms delay. It acts only if confirmAlive has not arrived by
     * then.
     */
    Runnable checkAliveCallback = new Runnable() {
        @Override
        public void run() {
            if (!BusinessChannel.isAppAlive) {
                //华为恢复进程
                restartApp();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a launchSchema extra that arrives while the activity already exists, forwarding
        // it to Flutter just as onCreate does for the launching intent.
        if (!TextUtils.isEmpty(intent.getStringExtra("launchSchema"))) {
            final Map map = new HashMap();
            map.put("launchSchema", intent.getStringExtra("launchSchema"));
            RCIMFlutterWrapper.getInstance().sendDataToFlutter(map);
        }
    }


    /**
     * Created when the activity object is built on the main thread, so it posts to the main
     * looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null so that FlutterActivity does not restore state. The original
        // savedInstanceState is still checked below.
        super.onCreate(null);

        //华为机型从保存的状态恢复时重新创建一次
        if (savedInstanceState != null && isHuawei() && !hasRecreate) {
            hasRecreate = true;
            restartApp();
            return;
        }
        // Cleared so that a later restore can trigger one recreate again.
        hasRecreate = false;

        //初始化live_detect_channel
        new EventChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "live_detect_channel").setStreamHandler(this);
        //初始化ry_deep_channel
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "ry_deep_channel")
                .setMethodCallHandler(
                        new BusinessChannel(this.getApplication(), this)
                );
        //透明StatusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21 (Lollipop).
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        //华为推送
        processHuaweiPush();
        //wake_up
        if (!TextUtils.isEmpty(getIntent().getStringExtra("launchSchema"))) {
            // Forwards a launchSchema extra from the launching intent; an empty or missing extra
            // sends nothing.
            final Map map = new HashMap();
            map.put("launchSchema", getIntent().getStringExtra("launchSchema"));
            RCIMFlutterWrapper.getInstance().sendDataToFlutter(map);
        }

        // Creates and registers the WeChat API with APP_ID.
        initWechat();

    }

    /**
     * recreate() destroys this activity and builds it again, running onCreate with the saved
     * state.
     */
    private void restartApp() {
        //恢复进程
        recreate();
    }

    private void initWechat() {
        //注册微信
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns true when the EMUI version property is non-empty or the brand, lowercased, is honor
     * or huawei. For example, a brand of HONOR becomes honor and matches. If the property read
     * throws, the brand check alone decides.
     */
    private boolean isHuawei() {
        boolean isHuawei = false;
        try {
            //通过系统属性判断是否是华为
            String emuVersion = getProp("ro.build.version.emui");
            if (!TextUtils.isEmpty(emuVersion) || TextUtils.equals("honor", getBrand().toLowerCase()) || TextUtils.equals("huawei", getBrand().toLowerCase())) {
                return true;
            }
        } catch (Exception e) {
            if (TextUtils.equals("honor", getBrand().toLowerCase()) || TextUtils.equals("huawei", getBrand().toLowerCase())) {
                return true;
            }
        }
        return isHuawei;
    }

    /**
     * 获取系统属性
     **/
    public static String getProp(String property) {
        // Runs the getprop shell command and returns the first line of its output. It returns null
        // when there is no output or when an IOException occurs. A property that is not set
        // usually prints an empty line, which TextUtils.isEmpty treats as absent.
        BufferedReader input = null;
        try {
            // The property name is joined into the command string with a space, so it must be a
            // single token.
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Acts only on a launch intent whose data URI has scheme rong and the query parameter
     * isFromPush=true. The options extra is parsed by Gson into a HashMap and sent to Flutter
     * after 500 ms. Invalid JSON is caught by the Throwable handler and only printed.
     */
    private void processHuaweiPush() {
        //返回的intent
        Intent phoneDefaultIntent = getIntent();

        Log.d("TAG", "pushData:" + phoneDefaultIntent.getData());
        Log.d("TAG", "options:" + phoneDefaultIntent.getStringExtra("options"));

        if (phoneDefaultIntent.getData() == null) {
            return;
        }

        if (phoneDefaultIntent.getData().getScheme().equals("rong")
                && phoneDefaultIntent.getData().getQueryParameter("isFromPush") != null
                && phoneDefaultIntent.getData().getQueryParameter("isFromPush").equals("true")
        ) {
            String options = getIntent().getStringExtra("options");
            try {
                if (!TextUtils.isEmpty(options)) {
                    final HashMap map = new Gson().fromJson(phoneDefaultIntent.getStringExtra("options"), HashMap.class);
                    Log.d("deep", "准备提交推送");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("deep", "提交推送");
                            RCIMFlutterWrapper.getInstance().sendDataToFlutter(map);
                        }
                    }, 500);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Both conditions are needed: without a sink there is no one to ping, and the check
            // runs only on devices isHuawei accepts.
            if (eventSink != null && isHuawei()) {
                //华为恢复进程
                handler.removeCallbacks(checkAliveCallback);
                BusinessChannel.isAppAlive = false;
                eventSink.success("isLive");
                // Flutter has 2000 ms to call confirmAlive before checkAliveCallback recreates the
                // activity.
                handler.postDelayed(checkAliveCallback, 2000);
            }
        } catch (Exception e) {
            // Any failure while pinging, such as a failure from the sink, is treated as a dead
            // engine and recreates the activity.
            restartApp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending check so that a stopped activity is not recreated by it.
        handler.removeCallbacks(checkAliveCallback);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
        eventSink.success("isLive");
    }

    @Override
    public void onCancel(Object arguments) {
        // Clearing the sink turns off the liveness check in onResume.
        eventSink = null;
    }
}
