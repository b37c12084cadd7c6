/*
 * Exposes a one-tap phone login SDK to Flutter over the "hupu_one_click_login" method channel.
 * "setup" initialises the SDK with the carrier app ids and keys sent from Dart, then keeps the
 * service and the detected carrier in fields. "getSecretPhoneNumber", "getSecretToken" and
 * "getCarrier" read those fields, so "setup" must succeed before they are called. Failures are
 * reported as ordinary results (false or ""), not as channel errors.
 */
package com.welrozo.login.hupu_one_click_login;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.onekeylogin.library.IOneKeyLoginService;
import com.bytedance.sdk.onekeylogin.library.OneKeyLogin;
import com.bytedance.sdk.onekeylogin.library.OneKeyLoginConfig;
import com.bytedance.sdk.onekeylogin.library.call.OneKeyLoginCallback;
import com.bytedance.sdk.onekeylogin.library.call.OneKeyLoginErrorResponse;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class HupuOneClickLoginPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Taken from the engine binding on attach; SDK initialisation needs it.
     */
    private Context applicationContext;
    /**
     * Carrier reported by the service during setup and passed back to it on each lookup; it stays
     * null until setup succeeds.
     */
    private String mCarrier;
    private IOneKeyLoginService mService;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        applicationContext = flutterPluginBinding.getApplicationContext();
        // The Dart side must open a channel with exactly this name to reach this handler.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "hupu_one_click_login");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("setup")) {
            try {
                // Arguments must be a Map. A missing key becomes the string "null" through
                // String.valueOf, not a null value.
                Map param = (Map) call.arguments;
                // China Mobile gets a 3000 ms timeout, China Telecom 3000 ms each for connect,
                // read and total, and China Unicom 100000 ms; the final true is a flag passed to
                // init.
                OneKeyLogin.init(applicationContext, new OneKeyLoginConfig.Builder()
                        .setCMSettingConfig(new OneKeyLoginConfig.CMSettingConfig.Builder()
                                .setAppId(String.valueOf(param.get("ChinaMobileAppId")))
                                .setAppKey(String.valueOf(param.get("ChinaMobileAppKey")))
                                .setOverTime(3000L)
                                .build()
                        )
                        .setCTSettingConfig(new OneKeyLoginConfig.CTSettingConfig.Builder()
                                .setAppKey(String.valueOf(param.get("ChinaTelecomAppId")))
                                .setAppSecret(String.valueOf(param.get("ChinaTelecomAppKey")))
                                .setConnTimeout(3000L)
                                .setReadTimeout(3000L)
                                .setTotalTimeout(3000L)
                                .build())
                        .setCUSettingConfig(new OneKeyLoginConfig.CUSettingConfig.Builder()
                                .setAppId(String.valueOf(param.get("ChinaUnicomAppId")))
                                .setAppSecret(String.valueOf(param.get("ChinaUnicomAppKey")))
                                .setOverTime(100000L)
                                .build())
                        .setByteDanceAppId(String.valueOf(param.get("OneKeyID")))
                        .build(), true
                );
                // Service and carrier are read only after init returns, so if init throws they
                // keep their earlier values.
                mService = OneKeyLogin.getService();
                mCarrier = mService.getCarrier();
                result.success(true);
            } catch (Throwable e) {
                e.printStackTrace();
                result.success(false);
            }
        } else if (call.method.equals("getSecretPhoneNumber")) {
            // Uses the service and carrier stored by setup, so this call depends on an earlier
            // successful setup.
            mService.getSecretPhoneNumber(mCarrier, new OneKeyLoginCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // The SDK returns the masked number under the "security_phone" key in the
                    // bundle.
                    result.success(bundle.getString("security_phone"));
                }
                @Override
                public void onError(OneKeyLoginErrorResponse oneKeyLoginErrorResponse) {
                    // Any SDK error reaches Dart as an empty string, so the caller cannot tell the
                    // failure reason.
                    result.success("");
                }
            });
        } else if (call.method.equals("getSecretToken")) {
            mService.getToken(mCarrier, new OneKeyLoginCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // The token is read from the "access_token" bundle key.
                    result.success(bundle.getString("access_token"));
                }
                @Override
                public void onError(OneKeyLoginErrorResponse oneKeyLoginErrorResponse) {
                    result.success("");
                }
            });
        } else if (call.method.equals("getCarrier")) {
            // Returns the cached carrier without asking the SDK again; it is null before setup.
            result.success(mCarrier);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Drops the handler so the engine stops sending calls here; SDK state in the fields is
        // kept.
        channel.setMethodCallHandler(null);
    }
}
