/*
 * Drives one-click login against three carrier SDKs, fetching a masked phone number or a login
 * token for the "mobile", "telecom" or "unicom" carrier type and reporting the outcome to a
 * OneKeyLoginCallback. The public entry points, getSecretPhoneNumber and getToken, first make sure
 * the enabled-carrier settings have been pulled from the server; when they have not, they re-enter
 * themselves later through PreLoginTask and the main-thread handler. SDK listeners turn raw
 * results into a Bundle or a OneKeyLoginErrorResponse and post it as a message to that handler,
 * which drops it once cancel() has set the cancelled flag. For telecom and unicom, an access code
 * saved by a number request is reused by the next token request. Unicom calls race a delayed
 * timeout message guarded by the responded flag, and most steps also report start and response
 * events to the optional IOneKeyMonitor.
 */
package com.bytedance.sdk.onekeylogin.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.bytedance.sdk.onekeylogin.library.call.CallCombine;
import com.bytedance.sdk.onekeylogin.library.call.OneKeyLoginCallback;
import com.bytedance.sdk.onekeylogin.library.call.OneKeyLoginErrorResponse;
import com.bytedance.sdk.onekeylogin.library.device.CarrierHelper;
import com.bytedance.sdk.onekeylogin.library.device.ReportJsonBuilder;
import com.bytedance.sdk.onekeylogin.library.log.LogTraceLogger;
import com.bytedance.sdk.onekeylogin.library.log.OneKeyLog;
import com.bytedance.sdk.onekeylogin.library.net.SettingsFetchTask;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.unicom.xiaowo.login.UniAuthHelper;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * Per-instance request state (the two saved access codes, the unicom timeout flag and the cancel
 * flag) is shared by the public entry points, the SDK listeners and the handler, so overlapping
 * requests on one instance share these fields.
 */
class DefaultOneKeyLoginService implements IOneKeyLoginService {

    /**
     * Holds the application context taken in the constructor, not whatever component was passed
     * in.
     */
    private Context context;
    /**
     * Telecom access code saved by a successful number request. A non-empty value lets getToken go
     * straight to requestTelecomToken, and the token path clears it when its result arrives or the
     * request is refused.
     */
    private String telecomAccessCode;
    /**
     * Unicom counterpart of telecomAccessCode. A successful requestUnicomPhoneNumber sets it, and
     * token results, failures, timeouts and cancel() clear it.
     */
    private String unicomAccessCode;
    private OneKeyLoginConfig.CMSettingConfig cmConfig;
    private OneKeyLoginConfig.CTSettingConfig ctConfig;
    private OneKeyLoginConfig.CUSettingConfig cuConfig;
    /**
     * Set to true only by handleTimeout when a unicom timer message fires. Unicom listeners check
     * it and return without delivering a result that arrives after the timeout error. It is reset
     * at the start of each getSecretPhoneNumber or getToken call and by cancel().
     */
    private boolean responded;
    private AuthnHelper authnHelper;
    /**
     * Records which carriers may be used and whether that came from the server. It starts from the
     * cached copy, and PreLoginTask replaces it when a server fetch succeeds.
     */
    private EnabledCarrier carrierState;
    private String appId;
    private String appVersion;
    private UniAuthHelper uniAuthHelper;
    /**
     * Set by cancel() and cleared when a new request starts; volatile, so a write on one thread is
     * visible to reads on any other. sendMessage, sendMessageDelayed and the handler all test it,
     * so posted results of in-flight requests are discarded after cancel.
     */
    private volatile boolean cancelled;
    private IOneKeyMonitor monitor;

    /**
     * Bound to the main looper, so every posted success, error, timeout and retry is delivered on
     * the main thread. Each message carries a CallCombine that pairs the caller's callback with a
     * payload whose type depends on what.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message already queued before cancel() is ignored here as well, even though
            // cancel() also clears the queue.
            if (cancelled) {
                return;
            }
            // A message without a CallCombine leaves callCombine null. Each switch branch then
            // does nothing, while the timeout branch passes null to handleTimeout, which still
            // marks the unicom request as responded.
            CallCombine callCombine = null;
            if (msg.obj != null && msg.obj instanceof CallCombine) {
                callCombine = (CallCombine) msg.obj;
            }
            // Dispatch: 1003 is the unicom timeout armed by sendMessageDelayed; 1013 and 1014
            // retry a number or token request once PreLoginTask finishes; 1011 carries a success
            // Bundle and 1012 an error response. Any other value falls through the switch and is
            // ignored.
            if (msg.what != 1003) {
                switch (msg.what) {
                    // Re-enters the number request with the carrier type string stored by
                    // PreLoginTask. The settings pull is now marked as tried, so this call does
                    // not park the request again.
                    case 1013: {
                        if (callCombine != null && callCombine.callback != null) {
                            getSecretPhoneNumber((String) callCombine.data, callCombine.callback);
                        }
                        break;
                    }
                    // Same retry as 1013, but for the token request.
                    case 1014: {
                        if (callCombine != null && callCombine.callback != null) {
                            getToken((String) callCombine.data, callCombine.callback);
                        }
                        break;
                    }
                    // The instanceof guard drops a payload of the wrong type silently instead of
                    // throwing a ClassCastException.
                    case 1011: {
                        if (callCombine != null && callCombine.callback != null
                                && callCombine.data instanceof Bundle) {
                            callCombine.callback.onSuccess((Bundle) callCombine.data);
                        }
                        break;
                    }
                    // Error payloads here come from buildErrorResponse in the listeners below.
                    case 1012: {
                        if (callCombine != null && callCombine.callback != null
                                && callCombine.data instanceof OneKeyLoginErrorResponse) {
                            callCombine.callback.onError((OneKeyLoginErrorResponse) callCombine.data);
                        }
                        break;
                    }
                }
            } else {
                //CU
                handleTimeout(callCombine);
            }
        }
    };

    /**
     * Builds the SDK helpers once per service and starts an asynchronous settings refresh. The
     * instance can be used at once with the cached carrier state while that fetch runs.
     */
    DefaultOneKeyLoginService(Context context, OneKeyLoginConfig oneKeyLoginConfig) {
        this.context = context.getApplicationContext();
        this.cmConfig = oneKeyLoginConfig.getCMSettingConfig();
        this.ctConfig = oneKeyLoginConfig.getCTSettingConfig();
        this.cuConfig = oneKeyLoginConfig.getCUSettingConfig();
        this.monitor = oneKeyLoginConfig.getMonitor();
        authnHelper = AuthnHelper.getInstance(this.context);
        uniAuthHelper = UniAuthHelper.getInstance(this.context);
        responded = false;
        // Without mobile settings, the SDK timeout falls back to Constants.OVER_TIME. authnHelper
        // is still created because getCarrier and getNetworkType may hand it to CarrierHelper.
        if (cmConfig != null) {
            authnHelper.setOverTime(cmConfig.overTime);
        } else {
            authnHelper.setOverTime(Constants.OVER_TIME);
        }

        // CtAuth is initialised only when telecom settings exist. Every telecom request method
        // checks ctConfig first and fails with -3 sdk_init_error otherwise, so an uninitialised
        // CtAuth is not called from this class.
        if (ctConfig != null) {
            // With logging on, CtAuth receives a LogTraceLogger tagged from the config; otherwise
            // it gets a null logger.
            if (ctConfig.isShowLog()) {
                CtAuth.getInstance().init(this.context, ctConfig.appKey, ctConfig.appSecret,
                        new LogTraceLogger(ctConfig.getLogTag()));
            } else {
                CtAuth.getInstance().init(this.context, ctConfig.appKey, ctConfig.appSecret, null);
            }
        }

        // 优先使用本地缓存的运营商配置
        carrierState = CarrierCache.getInstance().loadEnabledCarriers(this.context);
        // When the cache returns null, a default EnabledCarrier is used, so carrierState is
        // non-null for getCarrier and the entry points.
        if (carrierState == null) {
            carrierState = new EnabledCarrier();
        }

        // 发起运营商配置请求
        appId = oneKeyLoginConfig.getByteDanceAppId();
        // A missing appId is only logged; the settings request below still runs with it.
        if (TextUtils.isEmpty(appId)) {
            OneKeyLog.error("没有配置appId");
        }
        appVersion = oneKeyLoginConfig.getAppVersion();
        // Started with no callback and message type -1, so on completion it only updates
        // carrierState and the cache. It holds the service through a SoftReference.
        new PreLoginTask(this).execute(appId, appVersion);

        // Reports initialisation with the carrier and network type computed from the state loaded
        // above, not from the fetch just started.
        if (null != monitor) {
            monitor.onEvent("one_click_login_initial_send",
                    ReportJsonBuilder.buildCarrierJson(getCarrier(), getNetworkType(),
                            CarrierHelper.isPhoneStatePermitted(this.context)));
        }
    }

    /**
     * errorType follows the stage that failed: 1 for number requests, including the unicom number
     * timer; 2 for token requests; 3 for the access-code step and the unicom timers on the token
     * path. handleTimeout uses it to pick the monitor scene.
     */
    private OneKeyLoginErrorResponse buildErrorResponse(String errorCode, String errorMsg, String carrier,
                                                        int errorType, JSONObject result) {
        OneKeyLoginErrorResponse errorResponse = new OneKeyLoginErrorResponse();
        errorResponse.carrierType = carrier;
        errorResponse.platformErrorCode = errorCode;
        errorResponse.platformErrorMsg = errorMsg;
        errorResponse.errorType = errorType;
        errorResponse.rawResult = result;
        return errorResponse;
    }

    /**
     * Posts to the main-thread handler unless cancelled; Message.obtain reuses pooled messages. A
     * null obj leaves msg.obj unset, which the handler treats as having no CallCombine.
     */
    private void sendMessage(int msgType, Object obj) {
        if (cancelled) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = msgType;
        if (obj != null) {
            msg.obj = obj;
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Used only to arm the unicom timeout message 1003. The delay is cuConfig.overTime in
     * milliseconds, so 5000 fires handleTimeout five seconds later unless an SDK result removes
     * the message first.
     */
    private void sendMessageDelayed(int msgType, Object obj, long delay) {
        if (cancelled) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = msgType;
        if (obj != null) {
            msg.obj = obj;
        }
        if (handler != null) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Asks the mobile SDK for the masked number. The listener posts either a Bundle with
     * security_phone, carrier_type and raw_result, or an errorType 1 response.
     */
    private void getMobilePhoneInfo(final OneKeyLoginCallback callback) {
        // Without mobile settings, the callback gets a -3 sdk_init_error at once on the calling
        // thread, and the monitor records a response with duration 0.
        if (null == cmConfig) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3",
                        "sdk_init_error", "mobile", 1, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_number_request_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0,
                                "mobile",
                                getNetworkType(),
                                CarrierHelper.isPhoneStatePermitted(context)));
            }
            return;
        }

        if (null != monitor) {
            monitor.onEvent("one_click_number_request_send",
                    ReportJsonBuilder.buildCarrierJson("mobile", getNetworkType(),
                            CarrierHelper.isPhoneStatePermitted(context)));
        }

        // Captured before the SDK call, so requestTime measures the whole round trip in
        // milliseconds.
        final long startTime = System.currentTimeMillis();
        authnHelper.getPhoneInfo(cmConfig.appId, cmConfig.appKey,
                new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject result) {
                        long requestTime = System.currentTimeMillis() - startTime;
                        // Success depends only on the presence of securityphone, not on
                        // resultCode: a result with that key succeeds whatever its code.
                        if (result != null && result.has("securityphone")) {
                            String securityPhone = result.optString("securityphone");
                            Bundle securityPhoneBundle = new Bundle();
                            securityPhoneBundle.putString("security_phone",
                                    securityPhone);
                            securityPhoneBundle.putString("carrier_type",
                                    "mobile");
                            securityPhoneBundle.putString("raw_result",
                                    result.toString());
                            // Posted rather than called directly, so the caller's callback runs on
                            // the main thread and is suppressed if cancel() happened in the
                            // meantime.
                            sendMessage(1011,
                                    new CallCombine(callback, securityPhoneBundle));
                            if (null != monitor) {
                                monitor.onEvent("one_click_number_request_response",
                                        ReportJsonBuilder.buildResultJson(true,
                                                null, null, requestTime,
                                                "mobile", getNetworkType(),
                                                CarrierHelper.isPhoneStatePermitted(context)));
                            }
                            return;
                        }
                        String errorCode;
                        String errorMsg;
                        // A result without securityphone reports its resultCode and resultDesc,
                        // and optString yields an empty string for a missing key. A null result
                        // becomes -1 invalid_response.
                        if (result != null) {
                            errorCode = result.optString("resultCode");
                            errorMsg = result.optString("resultDesc");
                        } else {
                            errorCode = "-1";
                            errorMsg = "invalid_response";
                        }
                        OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                                errorMsg, "mobile", 1, result);

                        sendMessage(1012,
                                new CallCombine(callback, response));
                        if (null != monitor) {
                            monitor.onEvent("one_click_number_request_response",
                                    ReportJsonBuilder.buildResultJson(false, errorCode,
                                            errorMsg, requestTime,
                                            "mobile", getNetworkType(),
                                            CarrierHelper.isPhoneStatePermitted(context)));
                        }
                    }
                });
    }

    /**
     * Runs on the main thread when a unicom timer message fires. Setting responded first makes the
     * unicom listeners drop a result that arrives later.
     */
    private void handleTimeout(CallCombine callCombine) {
        responded = true;
        // Discards any code left from an earlier unicom number request, so the next getToken
        // fetches a fresh one instead of reusing it.
        unicomAccessCode = "";
        if (callCombine != null && callCombine.callback != null
                && callCombine.data instanceof OneKeyLoginErrorResponse) {
            OneKeyLoginErrorResponse errorResponse = (OneKeyLoginErrorResponse) callCombine.data;
            callCombine.callback.onError(errorResponse);
            if (monitor != null) {
                // The monitor scene follows the timer's errorType: 1, from
                // requestUnicomPhoneNumber, counts as a number response, and 3, from the token
                // path, counts as a token response.
                String scene = (errorResponse.errorType == 1) ? "one_click_number_request_response"
                        : "one_click_login_token_response";
                // The configured timeout is reported as the duration instead of a measured elapsed
                // time.
                long duration = (cuConfig != null) ? cuConfig.overTime : Constants.OVER_TIME;
                monitor.onEvent(scene, ReportJsonBuilder.buildResultJson(false,
                        errorResponse.platformErrorCode, errorResponse.platformErrorMsg, duration,
                        "unicom", getNetworkType(),
                        CarrierHelper.isPhoneStatePermitted(context)));
            }
        }
    }

    /**
     * Exchanges a telecom access code for a login token. startTime comes from the caller:
     * requestTelecomAccessCode passes its own start, so requestTime covers both the pre-code and
     * token calls, while getToken's reuse path passes the current time.
     */
    private void requestTelecomToken(String code, final long startTime,
                                     final OneKeyLoginCallback callback) {
        // A cancelled request still clears the saved code, so the next getToken cannot reuse it.
        if (cancelled) {
            telecomAccessCode = "";
            return;
        }
        if (null == ctConfig) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3", "sdk_init_error",
                        "telecom", 2, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_login_token_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0, "telecom",
                                getNetworkType(), CarrierHelper.isPhoneStatePermitted(context)));
            }
            telecomAccessCode = "";
            return;
        }
        if (null != monitor) {
            monitor.onEvent("one_click_login_token_send",
                    ReportJsonBuilder.buildCarrierJson("telecom", getNetworkType(),
                            CarrierHelper.isPhoneStatePermitted(context)));
        }
        // CtSetting takes int timeouts, so the long config values are cast here.
        int ctConnectTimeout = (int) ctConfig.connTimeout;
        int ctReadTimeout = (int) ctConfig.readTimeout;
        int ctTotalTimeout = (int) ctConfig.totalTimeout;

        CtAuth.getInstance().requestNetworkAuth(code,
                new CtSetting(ctConnectTimeout, ctReadTimeout, ctTotalTimeout),new ResultListener() {
                    @Override
                    public void onResult(String s) {
                        // The access code is single-use: it is cleared as soon as any token result
                        // arrives, success or failure.
                        telecomAccessCode = "";
                        String errorCode = "-1";
                        String errorMsg = "unknown";
                        long requestTime = System.currentTimeMillis() - startTime;
                        JSONObject tokenJson = null;
                        // An empty response string skips parsing and yields -1 invalid_response.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                tokenJson = new JSONObject(s);
                                int result = tokenJson.optInt("result");
                                // result 0 with responseData.accessToken is a success. The Bundle
                                // also carries refreshToken and openId, which optString turns into
                                // empty strings when absent.
                                if (result == 0) {
                                    JSONObject data = (JSONObject) tokenJson.opt("responseData");
                                    if (data != null && data.has("accessToken")) {
                                        String accessToken = data.optString("accessToken");
                                        Bundle tokenBundle = new Bundle();
                                        tokenBundle.putString("access_token",
                                                accessToken);
                                        tokenBundle.putString("carrier_type",
                                                "telecom");
                                        tokenBundle.putString("refreshToken",
                                                data.optString("refreshToken"));
                                        tokenBundle.putString("openId",
                                                data.optString("openId"));
                                        tokenBundle.putString("raw_result", s);
                                        sendMessage(1011,
                                                new CallCombine(callback, tokenBundle));
                                        if (null != monitor) {
                                            monitor.onEvent("one_click_login_token_response",
                                                    ReportJsonBuilder.buildResultJson(true,
                                                            null, null, requestTime,
                                                            "telecom", getNetworkType(),
                                                            CarrierHelper.isPhoneStatePermitted(context)));
                                        }
                                        return;
                                    } else {
                                        errorMsg = "invalid_response";
                                    }
                                }
                                // Any other parsed outcome reports result as the code and msg as
                                // the message; for example, {"result":2,"msg":"m"} becomes
                                // errorCode "2" and errorMsg "m".
                                errorCode = String.valueOf(tokenJson.optInt("result"));
                                errorMsg = tokenJson.optString("msg");
                            } catch (Exception e) {
                                // A malformed JSON string, or a responseData that is not a
                                // JSONObject, lands here. The error then keeps the defaults -1 and
                                // unknown, and tokenJson is set only if parsing itself succeeded.
                                e.printStackTrace();
                            }
                        } else {
                            errorMsg = "invalid_response";
                        }

                        // errorType 2 marks a token-stage failure, and the parsed JSON, if any, is
                        // kept as rawResult.
                        OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                                errorMsg, "telecom", 2, tokenJson);
                        sendMessage(1012,
                                new CallCombine(callback, response));

                        if (null != monitor) {
                            monitor.onEvent("one_click_login_token_response",
                                    ReportJsonBuilder.buildResultJson(false, errorCode,
                                            errorMsg, requestTime,
                                            "telecom", getNetworkType(),
                                            CarrierHelper.isPhoneStatePermitted(context)));
                        }

                    }
                });
    }

    /**
     * Exchanges a unicom access code for a token. timeout is true only on getToken's reuse path,
     * which arms its own 1003 timer. The chain from requestUnicomAccessCode passes false because
     * the timer it armed is still pending and covers this call too.
     */
    private void requestUnicomToken(String code, final long startTime,
                                    final boolean timeout, final OneKeyLoginCallback callback) {
        // As in the telecom path, a cancelled or refused request clears the saved code.
        if (cancelled) {
            unicomAccessCode = "";
            return;
        }
        if (null == cuConfig) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3", "sdk_init_error",
                        "unicom", 2, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_login_token_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0, "unicom",
                                getNetworkType(), CarrierHelper.isPhoneStatePermitted(context)));
            }
            unicomAccessCode = "";
            return;
        }
        // If the timer already fired during the access-code step, the token request is not
        // started, and handleTimeout has already delivered the error.
        if (responded) {
            unicomAccessCode = "";
            return;
        }
        // The timer's errorType 3 makes handleTimeout report it under the token scene.
        if (timeout) {
            OneKeyLoginErrorResponse errorResponse = buildErrorResponse("-4",
                    "cu_request_time_out", "unicom", 3, null);
            sendMessageDelayed(1003, new CallCombine(callback, errorResponse),
                    cuConfig.overTime);
        }
        if (null != monitor) {
            monitor.onEvent("one_click_login_token_send",
                    ReportJsonBuilder.buildCarrierJson("unicom", getNetworkType(),
                            CarrierHelper.isPhoneStatePermitted(context)));
        }
        // The access code is the third argument. The listener repeats the responded check and
        // timer removal used by the number request.
        uniAuthHelper.getToken(cuConfig.appId, cuConfig.appSecret, code, new com.unicom.xiaowo.login.ResultListener() {
            @Override
            public void onResult(String s) {
                // Cleared before the responded check, so even a result dropped after a timeout
                // leaves no code behind.
                unicomAccessCode = "";
                if (responded) {
                    return;
                }
                // Removing the pending 1003 message disarms the timer, so the timeout error is not
                // delivered after this result.
                if (handler != null && handler.hasMessages(1003)) {
                    handler.removeMessages(1003);
                }
                String errorCode = "-1";
                String errorMsg = "unknown";
                long requestTime = System.currentTimeMillis() - startTime;
                JSONObject tokenJson = null;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        tokenJson = new JSONObject(s);
                        String resultCode = tokenJson.optString("resultCode");
                        // Unicom uses a string resultCode, and only "0" together with
                        // resultData.access_token counts as success.
                        if ("0".equals(resultCode)) {
                            JSONObject resultData = (JSONObject) tokenJson.opt("resultData");
                            if (resultData != null && resultData.has("access_token")) {
                                String accessToken = resultData.optString("access_token");
                                Bundle tokenBundle = new Bundle();
                                tokenBundle.putString("access_token",
                                        accessToken);
                                tokenBundle.putString("carrier_type",
                                        "unicom");
                                // expires_in is read as a long and stored as its decimal string,
                                // so a missing value becomes "0".
                                tokenBundle.putString("expires_in",
                                        String.valueOf(resultData.optLong("expires_in")));
                                tokenBundle.putString("openId",
                                        resultData.optString("open_id"));
                                tokenBundle.putString("raw_result", s);
                                sendMessage(1011,
                                        new CallCombine(callback, tokenBundle));

                                if (null != monitor) {
                                    monitor.onEvent("one_click_login_token_response",
                                            ReportJsonBuilder.buildResultJson(true,
                                                    null, null, requestTime,
                                                    "unicom", getNetworkType(),
                                                    CarrierHelper.isPhoneStatePermitted(context)));
                                }
                                return;
                            } else {
                                errorMsg = "invalid_response";
                            }
                        }
                        // Other outcomes report resultCode and resultMsg as given; a parse or cast
                        // failure keeps -1 and unknown, as in the telecom path.
                        errorCode = tokenJson.optString("resultCode");
                        errorMsg = tokenJson.optString("resultMsg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorMsg = "invalid_response";
                }

                OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                        errorMsg, "unicom", 2, tokenJson);
                sendMessage(1012,
                        new CallCombine(callback, response));

                if (null != monitor) {
                    monitor.onEvent("one_click_login_token_response",
                            ReportJsonBuilder.buildResultJson(false, errorCode,
                                    errorMsg, requestTime,
                                    "unicom", getNetworkType(),
                                    CarrierHelper.isPhoneStatePermitted(context)));
                }
            }
        });
    }

    /**
     * Fetches the masked telecom number through the CtAuth pre-code call. On success it also saves
     * the returned accessCode, so a following getToken can go straight to requestTelecomToken.
     */
    private void requestTelecomPhoneNumber(final OneKeyLoginCallback callback) {
        // Clearing first means a failed or refused request never leaves an older code for getToken
        // to reuse.
        telecomAccessCode = "";
        if (null == ctConfig) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3", "sdk_init_error",
                        "telecom", 1, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_number_request_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0, "telecom",
                                getNetworkType(), CarrierHelper.isPhoneStatePermitted(context)));
            }
            return;
        }
        if (null != monitor) {
            monitor.onEvent("one_click_number_request_send",
                    ReportJsonBuilder.buildCarrierJson("telecom", getNetworkType(),
                            CarrierHelper.isPhoneStatePermitted(context)));
        }

        int ctConnectTimeout = (int) ctConfig.connTimeout;
        int ctReadTimeout = (int) ctConfig.readTimeout;
        int ctTotalTimeout = (int) ctConfig.totalTimeout;

        final long startTime = System.currentTimeMillis();
        // requestTelecomAccessCode uses the same pre-code call; this listener requires
        // data.number, while that one requires only data.accessCode.
        CtAuth.getInstance().requestPreCode(new CtSetting(ctConnectTimeout, ctReadTimeout, ctTotalTimeout), new ResultListener() {
            @Override
            public void onResult(String s) {
                String errorCode = "-1";
                String errorMsg = "unknown";
                JSONObject json = null;
                long requestTime = System.currentTimeMillis() - startTime;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        json = new JSONObject(s);
                        int resultCode = json.optInt("result");
                        if (resultCode == 0) {
                            JSONObject data = (JSONObject) json.opt("data");
                            if (data != null && data.has("number")) {
                                String number = data.optString("number");
                                // Saved before the success is posted, so the code is in place by
                                // the time the caller's callback runs and can call getToken.
                                telecomAccessCode = data.optString("accessCode");
                                Bundle numberBundle = new Bundle();
                                numberBundle.putString("security_phone",
                                        number);
                                numberBundle.putString("carrier_type",
                                        "telecom");
                                numberBundle.putString("raw_result", s);
                                sendMessage(1011,
                                        new CallCombine(callback, numberBundle));

                                if (null != monitor) {
                                    monitor.onEvent("one_click_number_request_response",
                                            ReportJsonBuilder.buildResultJson(true,
                                                    null, null, requestTime,
                                                    "telecom", getNetworkType(),
                                                    CarrierHelper.isPhoneStatePermitted(context)));
                                }
                                return;
                            }
                        }
                        // Reached when result is non-zero or data lacks number; for example,
                        // result 0 without number yields errorCode "0" with the msg text.
                        errorCode = String.valueOf(json.optInt("result"));
                        errorMsg = json.optString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorMsg = "invalid_response";
                }
                // Every failure path clears the code before reporting an errorType 1 error.
                telecomAccessCode = "";
                OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                        errorMsg, "telecom", 1, json);
                sendMessage(1012,
                        new CallCombine(callback, response));

                if (null != monitor) {
                    monitor.onEvent("one_click_number_request_response",
                            ReportJsonBuilder.buildResultJson(false, errorCode,
                                    errorMsg, requestTime,
                                    "telecom", getNetworkType(),
                                    CarrierHelper.isPhoneStatePermitted(context)));
                }
            }
        });
    }

    /**
     * The unicom number request is guarded by a client-side timer of cuConfig.overTime ms, queued
     * as message 1003, because its SDK call has no timeout of its own here.
     */
    private void requestUnicomPhoneNumber(final OneKeyLoginCallback callback) {
        // Clearing first means a failed request cannot leave an older code for the token path.
        unicomAccessCode = "";
        if (null == cuConfig) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3", "sdk_init_error",
                        "unicom", 1, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_number_request_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0, "unicom",
                                getNetworkType(), CarrierHelper.isPhoneStatePermitted(context)));
            }
            return;
        }
        // The timer is armed before the SDK call. If it fires first, handleTimeout delivers this
        // -4 cu_request_time_out response with errorType 1, and the listener later discards the
        // real result.
        OneKeyLoginErrorResponse errorResponse = buildErrorResponse("-4",
                "cu_request_time_out", "unicom", 1, null);
        sendMessageDelayed(1003, new CallCombine(callback, errorResponse),
                cuConfig.overTime);

        if (null != monitor) {
            monitor.onEvent("one_click_number_request_send",
                    ReportJsonBuilder.buildCarrierJson("unicom", getNetworkType(),
                            CarrierHelper.isPhoneStatePermitted(context)));
        }
        final long startTime = System.currentTimeMillis();
        uniAuthHelper.getAccesscode(cuConfig.appId, cuConfig.appSecret, new com.unicom.xiaowo.login.ResultListener() {
            @Override
            public void onResult(String s) {
                // A result arriving after the timeout is dropped, and any access code it carried
                // is not saved.
                if (responded) {
                    return;
                }
                // Disarms the timeout before the result is delivered.
                if (handler != null && handler.hasMessages(1003)) {
                    handler.removeMessages(1003);
                }
                String errorCode = "-1";
                String errorMsg = "unknown";
                long requestTime = System.currentTimeMillis() - startTime;
                JSONObject json = null;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        json = new JSONObject(s);
                        String resultCode = json.optString("resultCode");
                        if ("0".equals(resultCode)) {
                            JSONObject data = (JSONObject) json.opt("resultData");
                            // Success needs resultCode "0" and resultData.mobile; the accessCode
                            // beside it is kept for the token path.
                            if (data != null && data.has("mobile")) {
                                String number = data.optString("mobile");
                                // optString gives an empty string when accessCode is absent, which
                                // getToken treats the same as no saved code.
                                unicomAccessCode = data.optString("accessCode");
                                Bundle numberBundle = new Bundle();
                                numberBundle.putString("security_phone",
                                        number);
                                numberBundle.putString("carrier_type",
                                        "unicom");
                                numberBundle.putString("raw_result", s);
                                sendMessage(1011,
                                        new CallCombine(callback, numberBundle));

                                if (null != monitor) {
                                    monitor.onEvent("one_click_number_request_response",
                                            ReportJsonBuilder.buildResultJson(true,
                                                    null, null, requestTime,
                                                    "unicom", getNetworkType(),
                                                    CarrierHelper.isPhoneStatePermitted(context)));
                                }
                                return;
                            }
                        }
                        errorCode = json.optString("resultCode");
                        errorMsg = json.optString("resultMsg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorMsg = "invalid_response";
                }
                // Failures clear the code before reporting an errorType 1 response.
                unicomAccessCode = "";
                OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                        errorMsg, "unicom", 1, json);
                sendMessage(1012,
                        new CallCombine(callback, response));

                if (null != monitor) {
                    monitor.onEvent("one_click_number_request_response",
                            ReportJsonBuilder.buildResultJson(false, errorCode,
                                    errorMsg, requestTime,
                                    "unicom", getNetworkType(),
                                    CarrierHelper.isPhoneStatePermitted(context)));
                }
            }
        });

    }

    /**
     * Requests a mobile login token with loginAuth. No client-side timer is armed here; only the
     * SDK overtime set in the constructor applies.
     */
    private void requestMobileToken(final OneKeyLoginCallback callback) {
        if (null == cmConfig) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3", "sdk_init_error",
                        "mobile", 2, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_login_token_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0,
                                "mobile",
                                getNetworkType(), CarrierHelper.isPhoneStatePermitted(context)));
            }
            return;
        }
        if (null != monitor) {
            monitor.onEvent("one_click_login_token_send",
                    ReportJsonBuilder.buildCarrierJson("mobile", getNetworkType(),
                            CarrierHelper.isPhoneStatePermitted(context)));
        }

        final long startTime = System.currentTimeMillis();
        authnHelper.loginAuth(cmConfig.appId, cmConfig.appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                long requestTime = System.currentTimeMillis() - startTime;
                String errorCode;
                String errorMsg;
                if (result != null) {
                    String resultCode = result.optString("resultCode");
                    // Only resultCode 103000 with a token key counts as success. The Bundle also
                    // forwards openId, authType and authTypeDes.
                    if ("103000".equals(resultCode)) {
                        if (result.has("token")) {
                            String token = result.optString("token");
                            String openId = result.optString("openId");
                            String authType = result.optString("authType");
                            String authTypeDes = result.optString("authTypeDes");
                            Bundle tokenBundle = new Bundle();
                            tokenBundle.putString("access_token", token);
                            tokenBundle.putString("carrier_type",
                                    "mobile");
                            tokenBundle.putString("openId", openId);
                            tokenBundle.putString("authType", authType);
                            tokenBundle.putString("authTypeDes", authTypeDes);
                            tokenBundle.putString("raw_result",
                                    result.toString());
                            sendMessage(1011,
                                    new CallCombine(callback, tokenBundle));

                            if (null != monitor) {
                                monitor.onEvent("one_click_login_token_response",
                                        ReportJsonBuilder.buildResultJson(true,
                                                null, null, requestTime,
                                                "mobile", getNetworkType(),
                                                CarrierHelper.isPhoneStatePermitted(context)));
                            }
                            return;
                        } else {
                            // 103000 without a token reports that code with invalid_response.
                            errorCode = result.optString("resultCode");
                            errorMsg = "invalid_response";
                        }
                    } else {
                        // Any other code is reported with the message unknown; resultDesc is not
                        // read here, unlike in getMobilePhoneInfo.
                        errorCode = result.optString("resultCode");
                        errorMsg = "unknown";
                    }
                } else {
                    // A null result gives -1 invalid_response.
                    errorCode = "-1";
                    errorMsg = "invalid_response";
                }

                OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                        errorMsg, "mobile", 2, result);
                sendMessage(1012,
                        new CallCombine(callback, response));

                if (null != monitor) {
                    monitor.onEvent("one_click_login_token_response",
                            ReportJsonBuilder.buildResultJson(false, errorCode,
                                    errorMsg, requestTime,
                                    "mobile", getNetworkType(),
                                    CarrierHelper.isPhoneStatePermitted(context)));
                }
            }
        });
    }

    /**
     * First step of a telecom token request when no code is saved: it fetches an access code
     * through pre-code, then calls requestTelecomToken from inside the listener without a handler
     * hop. Failures at this step carry errorType 3.
     */
    private void requestTelecomAccessCode(final OneKeyLoginCallback callback) {
        telecomAccessCode = "";
        if (ctConfig == null) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3", "sdk_init_error",
                        "telecom", 3, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_login_token_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0,
                                "telecom",
                                getNetworkType(), CarrierHelper.isPhoneStatePermitted(context)));
            }
            return;
        }
        int ctConnectTimeout = (int) ctConfig.connTimeout;
        int ctReadTimeout = (int) ctConfig.readTimeout;
        int ctTotalTimeout = (int) ctConfig.totalTimeout;

        final long startTime = System.currentTimeMillis();
        // startTime is taken before this call and passed on, so the token step's requestTime
        // includes the pre-code round trip.
        CtAuth.getInstance().requestPreCode(new CtSetting(ctConnectTimeout, ctReadTimeout, ctTotalTimeout), new ResultListener() {
            @Override
            public void onResult(String s) {
                long requestTime = System.currentTimeMillis() - startTime;
                String errorCode = "-1";
                String errorMsg = "unknown";
                JSONObject json = null;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        json = new JSONObject(s);
                        int resultCode = json.optInt("result");
                        if (resultCode == 0) {
                            JSONObject data = (JSONObject) json.opt("data");
                            if (data != null && data.has("accessCode")) {
                                telecomAccessCode = data.optString("accessCode");
                                // No success message is posted here; requestTelecomToken posts the
                                // final result and monitor event.
                                requestTelecomToken(telecomAccessCode, startTime, callback);
                                return;
                            }
                            errorMsg = "invalid_response";
                        }
                        // A non-zero result or a missing accessCode ends here with result and msg;
                        // for example, result 3 gives errorCode "3".
                        errorCode = String.valueOf(json.optInt("result"));
                        errorMsg = json.optString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorMsg = "invalid_response";
                }
                // Failure clears any saved code and reports an errorType 3 error. This step
                // records no monitor send event of its own.
                telecomAccessCode = "";
                OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                        errorMsg, "telecom", 3, json);
                sendMessage(1012,
                        new CallCombine(callback, response));

                if (null != monitor) {
                    monitor.onEvent("one_click_login_token_response",
                            ReportJsonBuilder.buildResultJson(false, errorCode,
                                    errorMsg, requestTime,
                                    "telecom", getNetworkType(),
                                    CarrierHelper.isPhoneStatePermitted(context)));
                }
            }
        });
    }

    /**
     * First step of a unicom token request when no code is saved. The 1003 timer armed here stays
     * pending through the chained requestUnicomToken call and bounds both steps together.
     */
    private void requestUnicomAccessCode(final OneKeyLoginCallback callback) {
        unicomAccessCode = "";
        if (null == cuConfig) {
            if (callback != null && !cancelled) {
                OneKeyLoginErrorResponse response = buildErrorResponse("-3", "sdk_init_error",
                        "unicom", 3, null);
                callback.onError(response);
            }
            if (monitor != null) {
                monitor.onEvent("one_click_login_token_response",
                        ReportJsonBuilder.buildResultJson(false, "-3",
                                "sdk_init_error", 0,
                                "unicom",
                                getNetworkType(), CarrierHelper.isPhoneStatePermitted(context)));
            }
            return;
        }
        // errorType 3 makes handleTimeout report a timeout here as a token response.
        OneKeyLoginErrorResponse errorResponse = buildErrorResponse("-4",
                "cu_request_time_out", "unicom", 3, null);
        sendMessageDelayed(1003, new CallCombine(callback, errorResponse),
                cuConfig.overTime);

        final long startTime = System.currentTimeMillis();
        uniAuthHelper.getAccesscode(cuConfig.appId, cuConfig.appSecret, new com.unicom.xiaowo.login.ResultListener() {
            @Override
            public void onResult(String s) {
                long requestTime = System.currentTimeMillis() - startTime;
                String errorCode = "-1";
                String errorMsg = "unknown";
                JSONObject json = null;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        json = new JSONObject(s);
                        String resultCode = json.optString("resultCode");
                        if ("0".equals(resultCode)) {
                            JSONObject data = (JSONObject) json.opt("resultData");
                            if (data != null && data.has("accessCode")) {
                                unicomAccessCode = data.optString("accessCode");
                                // Chains with timeout false, so no second timer is armed. The
                                // responded check inside requestUnicomToken stops the chain if the
                                // timer has already fired.
                                requestUnicomToken(unicomAccessCode, startTime, false, callback);
                                return;
                            }
                        }
                        errorCode = json.optString("resultCode");
                        errorMsg = json.optString("resultMsg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorMsg = "invalid_response";
                }
                // Cleared before the responded check, so no code survives a failure.
                unicomAccessCode = "";
                // Unlike the number listener, this responded check comes after parsing, but a late
                // failure is still dropped before anything is reported.
                if (responded) {
                    return;
                }
                // Disarms the timer so handleTimeout does not also report this failure.
                if (handler != null && handler.hasMessages(1003)) {
                    handler.removeMessages(1003);
                }
                OneKeyLoginErrorResponse response = buildErrorResponse(errorCode,
                        errorMsg, "unicom", 3, json);
                sendMessage(1012,
                        new CallCombine(callback, response));

                if (null != monitor) {
                    monitor.onEvent("one_click_login_token_response",
                            ReportJsonBuilder.buildResultJson(false, errorCode,
                                    errorMsg, requestTime,
                                    "unicom", getNetworkType(),
                                    CarrierHelper.isPhoneStatePermitted(context)));
                }
            }
        });
    }

    /**
     * Stops delivery for every request on this instance. SDK calls already started still complete
     * and may send monitor events, but their posted results are dropped by sendMessage and the
     * handler.
     */
    @Override
    public void cancel() {
        cancelled = true;
        if (this.handler != null) {
            // Passing null removes all callbacks and messages, including pending unicom timers and
            // queued retries from PreLoginTask.
            this.handler.removeCallbacksAndMessages(null);
        }
        telecomAccessCode = "";
        unicomAccessCode = "";
        // responded is reset so a unicom request started later is not blocked; cancelled stays
        // true until the next getSecretPhoneNumber or getToken.
        responded = false;
    }

    /**
     * CarrierHelper receives authnHelper only when a server-provided configuration enables the
     * mobile carrier; otherwise it gets null.
     */
    @Override
    public String getCarrier() {
        return carrierState.isFromServer() && carrierState.isMobileEnabled()
                ? CarrierHelper.getCarrierType(context, authnHelper)
                : CarrierHelper.getCarrierType(context, null);
    }

    /**
     * Same rule as getCarrier for passing authnHelper to CarrierHelper.
     */
    @Override
    public int getNetworkType() {
        return carrierState.isFromServer() && carrierState.isMobileEnabled()
                ? CarrierHelper.getNetworkType(context, authnHelper)
                : CarrierHelper.getNetworkType(context, null);
    }

    /**
     * Public entry for the masked number. Enabled carriers go to their request method, disabled
     * ones get a -5 error with errorType 1, and any other carrier type gets -2 not support
     * operator.
     */
    @Override
    public void getSecretPhoneNumber(String carrierType, OneKeyLoginCallback oneKeyLoginCallback) {
        // Both flags are reset, so an earlier cancel() or unicom timeout does not suppress this
        // new request.
        cancelled = false;
        responded = false;
        // Until a settings pull has been tried, the request is parked: PreLoginTask fetches the
        // settings, then posts 1013 with carrierType, and the handler calls this method again.
        // onConfigLoaded marks the pull as tried even when the result is not from the server, so
        // the re-entered call does not park again.
        if (!carrierState.hasTriedPullFromServer()) {
            if (TextUtils.isEmpty(appId)) {
                OneKeyLog.error("没有配置appId");
            }
            // 没有初始化获取到配置的情况下，则重新尝试初始化
            PreLoginTask task = new PreLoginTask(this, oneKeyLoginCallback,
                    carrierType,
                    1013);
            task.execute(appId, appVersion);
            return;
        } else if (!carrierState.isFromServer()) {
            PreLoginTask task = new PreLoginTask(this);
            task.execute(appId, appVersion);
        }
        // Built up front and reused by every disabled branch; the unsupported branch rewrites its
        // code and message to -2.
        OneKeyLoginErrorResponse errorResponse = buildErrorResponse("-5",
                "当前运营商不可用于一键登录", carrierType, 1, null);
        if ("mobile".equals(carrierType)) {
            if (carrierState.isMobileEnabled()) {
                getMobilePhoneInfo(oneKeyLoginCallback);
            } else {
                oneKeyLoginCallback.onError(errorResponse);
            }
        } else if ("telecom".equals(carrierType)) {
            if (carrierState.isTelecomEnabled()) {
                requestTelecomPhoneNumber(oneKeyLoginCallback);
            } else {
                oneKeyLoginCallback.onError(errorResponse);
            }
        } else if ("unicom".equals(carrierType)) {
            if (carrierState.isUnicomEnabled()) {
                requestUnicomPhoneNumber(oneKeyLoginCallback);
            } else {
                oneKeyLoginCallback.onError(errorResponse);
            }
        } else {
            if (oneKeyLoginCallback != null && !cancelled) {
                errorResponse.platformErrorCode = "-2";
                errorResponse.platformErrorMsg = "not support operator";
                oneKeyLoginCallback.onError(errorResponse);
            }
            // The monitor gets the literal carrier "others" whatever string was passed in.
            if (null != monitor) {
                monitor.onEvent("one_click_number_request_response",
                        ReportJsonBuilder.buildResultJson(false, "-2",
                                "not support operator", 0, "others", getNetworkType(),
                                CarrierHelper.isPhoneStatePermitted(context)));
            }

        }
    }

    /**
     * Public entry for a login token. It uses the same settings gate as getSecretPhoneNumber, but
     * retries with message 1014 and gives the -5 error errorType 2.
     */
    @Override
    public void getToken(String carrierType, OneKeyLoginCallback oneKeyLoginCallback) {
        cancelled = false;
        responded = false;
        if (!carrierState.hasTriedPullFromServer()) {
            if (TextUtils.isEmpty(appId)) {
                OneKeyLog.error("没有配置appId");
            }
            //没有初始化获取到配置的情况下，则重新尝试初始化
            PreLoginTask task = new PreLoginTask(this, oneKeyLoginCallback,
                    carrierType,
                    1014);
            task.execute(appId, appVersion);
            return;
        } else if (!carrierState.isFromServer()) {
            PreLoginTask task = new PreLoginTask(this);
            task.execute(appId, appVersion);
        }
        OneKeyLoginErrorResponse errorResponse = buildErrorResponse("-5",
                "当前运营商不可用于一键登录", carrierType, 2, null);
        if ("mobile".equals(carrierType)) {
            if (carrierState.isMobileEnabled()) {
                requestMobileToken(oneKeyLoginCallback);
            } else {
                oneKeyLoginCallback.onError(errorResponse);
            }
        } else if ("telecom".equals(carrierType)) {
            if (carrierState.isTelecomEnabled()) {
                // With no access code saved by an earlier number request, telecom takes two steps:
                // pre-code, then token.
                if (TextUtils.isEmpty(telecomAccessCode)) {
                    requestTelecomAccessCode(oneKeyLoginCallback);
                } else {
                    // Reuses the saved code with a start time of now, so requestTime covers only
                    // the token call.
                    requestTelecomToken(telecomAccessCode, System.currentTimeMillis(), oneKeyLoginCallback);
                }
            } else {
                oneKeyLoginCallback.onError(errorResponse);
            }
        } else if ("unicom".equals(carrierType)) {
            if (carrierState.isUnicomEnabled()) {
                // Unicom follows the same rule; on the two-step path a single timer covers both
                // steps.
                if (TextUtils.isEmpty(unicomAccessCode)) {
                    requestUnicomAccessCode(oneKeyLoginCallback);
                } else {
                    // timeout true arms a fresh 1003 timer for this single call.
                    requestUnicomToken(unicomAccessCode, System.currentTimeMillis(), true,
                            oneKeyLoginCallback);
                }
            } else {
                oneKeyLoginCallback.onError(errorResponse);
            }
        }else {
            // The unsupported-type error keeps errorType 2 from when errorResponse was built.
            if (oneKeyLoginCallback != null) {
                errorResponse.platformErrorCode = "-2";
                errorResponse.platformErrorMsg = "not support operator";
                oneKeyLoginCallback.onError(errorResponse);
            }
            if (null != monitor) {
                monitor.onEvent("one_click_login_token_response",
                        ReportJsonBuilder.buildResultJson(false, "-2",
                                "not support operator", 0, "others", getNetworkType(),
                                CarrierHelper.isPhoneStatePermitted(context)));
            }
        }
    }

    /**
     * Settings fetch that feeds carrierState. Given only a service, it just refreshes the state;
     * given a callback, a carrier type and a positive message type, it also re-dispatches the
     * parked request through the service's handler.
     */
    static class PreLoginTask extends SettingsFetchTask {
        /**
         * The SoftReference lets the service be collected while the fetch runs, in which case
         * onConfigLoaded posts nothing and updates no state.
         */
        SoftReference<DefaultOneKeyLoginService> serviceReference;
        OneKeyLoginCallback callback;
        String carrierType;
        int messageType;

        /**
         * -1 fails the messageType > 0 test, so this form never posts a retry.
         */
        PreLoginTask(DefaultOneKeyLoginService service) {
            this(service, null, null, -1);
        }

        PreLoginTask(DefaultOneKeyLoginService service, OneKeyLoginCallback callback, String carrierType, int messageType) {
            serviceReference = new SoftReference<>(service);
            this.callback = callback;
            this.carrierType = carrierType;
            this.messageType = messageType;
        }

        /**
         * Applies the fetched EnabledCarrier to the service, if it is still reachable, and then
         * releases any parked request.
         */
        protected void onConfigLoaded(EnabledCarrier enabledCarrier) {
            DefaultOneKeyLoginService service = serviceReference.get();
            // The new state and the current one are both marked as tried, so the entry points stop
            // parking requests even when the fetch result is not from the server.
            enabledCarrier.setHasTriedPullFromServer(true);
            if (serviceReference != null && service != null) {
                service.carrierState.setHasTriedPullFromServer(true);
                // Only a server-provided result replaces the state and is written to CarrierCache;
                // otherwise the old state stays, now marked as tried.
                if (enabledCarrier.isFromServer()) {
                    service.carrierState = enabledCarrier;
                    CarrierCache.getInstance().saveEnabledCarriers(service.context, service.carrierState);
                }
                // Posting through sendMessage drops the retry if the service was cancelled while
                // the fetch ran. carrierType travels as the CallCombine data that the 1013 and
                // 1014 branches read back.
                if (callback != null && messageType > 0) {
                    service.sendMessage(messageType,
                            new CallCombine(callback, carrierType));
                }
            }
        }

        /**
         * Casts the task's Object result to EnabledCarrier and passes it to onConfigLoaded.
         */
        @Override
        protected void onPostExecute(Object result) {
            onConfigLoaded((EnabledCarrier) result);
        }
    }
}
