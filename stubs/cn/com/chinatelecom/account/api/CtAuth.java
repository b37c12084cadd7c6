/*
 * Stand-in for China Telecom's sign-in SDK (CtAuth): the carrier's SDK and its servers cannot be
 * had here. It answers from the device's phone state instead of the carrier's network: the line
 * number (TelephonyManager.getLine1Number) gives a masked number and a single-use access code,
 * which requestNetworkAuth exchanges for a token derived from the number and the code; no readable
 * line number, or a code not issued or already used, gives the SDK's error answer. Requests answer
 * on a worker thread.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import carrier.PhoneLine;

public class CtAuth {

    /**
     * This stand-in's result codes for "no line number on this device" and "unknown access code".
     */
    static final int NO_NUMBER = 80001;
    static final int BAD_CODE = 80002;

    private static final CtAuth instance = new CtAuth();

    private Context context;
    private String appKey;
    private TraceLogger logger;
    /**
     * Issued access codes and the line number each was issued for; a code is removed when used.
     */
    private final Map<String, String> accessCodes = new ConcurrentHashMap<>();

    public static CtAuth getInstance() {
        return instance;
    }

    /**
     * logger may be null; when set, every answer is logged through it.
     */
    public void init(Context context, String appKey, String appSecret, TraceLogger logger) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.logger = logger;
    }

    /**
     * Success: {"result":0,"msg":"success","data":{"number":masked,"accessCode":code}}.
     */
    public void requestPreCode(CtSetting setting, ResultListener listener) {
        String number = PhoneLine.number(context);
        if (number == null) {
            answer(listener, Map.of("result", NO_NUMBER, "msg", "no line number on this device"));
            return;
        }
        String accessCode = UUID.randomUUID().toString().replace("-", "");
        accessCodes.put(accessCode, number);
        answer(listener, Map.of("result", 0, "msg", "success", "data", Map.of(
                "number", PhoneLine.mask(number),
                "accessCode", accessCode)));
    }

    /**
     * Success: {"result":0,"msg":"success","responseData":{"accessToken","refreshToken","openId"}}.
     */
    public void requestNetworkAuth(String accessCode, CtSetting setting, ResultListener listener) {
        String number = accessCode == null ? null : accessCodes.remove(accessCode);
        if (number == null) {
            answer(listener, Map.of("result", BAD_CODE, "msg", "unknown or used access code"));
            return;
        }
        String accessToken = PhoneLine.derive(appKey + ":" + number + ":" + accessCode);
        answer(listener, Map.of("result", 0, "msg", "success", "responseData", Map.of(
                "accessToken", accessToken, "refreshToken", PhoneLine.derive(accessToken),
                "openId", PhoneLine.derive(appKey + ":" + number))));
    }

    private void answer(ResultListener listener, Map<String, Object> result) {
        String text = new JSONObject(result).toString();
        if (logger != null) {
            logger.info("CtAuth", text);
        }
        new Thread(() -> listener.onResult(text), "CtAuth").start();
    }
}
