/*
 * Stand-in for China Unicom's sign-in SDK (UniAuthHelper): the carrier's SDK and its servers cannot
 * be had here. It answers from the device's phone state instead of the carrier's network: the line
 * number (TelephonyManager.getLine1Number) gives a masked number and a single-use access code,
 * which getToken exchanges for a token derived from the number and the code; no readable line
 * number, or a code not issued or already used, gives the SDK's error answer. Requests answer on a
 * worker thread.
 */
package com.unicom.xiaowo.login;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import carrier.PhoneLine;

public class UniAuthHelper {

    /**
     * This stand-in's result codes for "no line number on this device" and "unknown access code".
     */
    static final String NO_NUMBER = "1";
    static final String BAD_CODE = "2";
    /**
     * Token lifetime reported in expires_in, in seconds.
     */
    static final long EXPIRES_IN = 3600;

    private static UniAuthHelper instance;
    private final Context context;
    /**
     * Issued access codes and the line number each was issued for; a code is removed when used.
     */
    private final Map<String, String> accessCodes = new ConcurrentHashMap<>();

    private UniAuthHelper(Context context) {
        this.context = context;
    }

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Success: {"resultCode":"0","resultMsg":"success","resultData":{"mobile":masked,"accessCode":code}}.
     */
    public void getAccesscode(String appId, String appSecret, ResultListener listener) {
        String number = PhoneLine.number(context);
        if (number == null) {
            answer(listener, Map.of("resultCode", NO_NUMBER, "resultMsg", "no line number on this device"));
            return;
        }
        String accessCode = UUID.randomUUID().toString().replace("-", "");
        accessCodes.put(accessCode, number);
        answer(listener, Map.of("resultCode", "0", "resultMsg", "success", "resultData", Map.of(
                "mobile", PhoneLine.mask(number),
                "accessCode", accessCode)));
    }

    /**
     * Success: {"resultCode":"0","resultMsg":"success","resultData":{"access_token","expires_in","open_id"}}.
     */
    public void getToken(String appId, String appSecret, String accessCode, ResultListener listener) {
        String number = accessCode == null ? null : accessCodes.remove(accessCode);
        if (number == null) {
            answer(listener, Map.of("resultCode", BAD_CODE, "resultMsg", "unknown or used access code"));
            return;
        }
        answer(listener, Map.of("resultCode", "0", "resultMsg", "success", "resultData", Map.of(
                "access_token", PhoneLine.derive(appId + ":" + number + ":" + accessCode),
                "expires_in", EXPIRES_IN, "open_id", PhoneLine.derive(appId + ":" + number))));
    }

    private static void answer(ResultListener listener, Map<String, Object> result) {
        String text = new JSONObject(result).toString();
        new Thread(() -> listener.onResult(text), "UniAuthHelper").start();
    }
}
