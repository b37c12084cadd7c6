/*
 * Stand-in for China Mobile's sign-in SDK (AuthnHelper): the carrier's SDK and its gateway servers
 * cannot be had here. It answers from the device's phone state instead of the carrier's network:
 * the line number (TelephonyManager.getLine1Number) gives a masked number and a token derived from
 * it; no readable line number gives the SDK's error answer. Requests answer on a worker thread.
 */
package com.cmic.sso.sdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Map;

import org.json.JSONObject;

import carrier.PhoneLine;

public class AuthnHelper {

    static final String SUCCESS = "103000";
    /**
     * This stand-in's code for "no line number on this device".
     */
    static final String NO_NUMBER = "200010";

    private static AuthnHelper instance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers are made at once from the phone state, so there is no wait to bound.
     */
    public void setOverTime(long overTime) {
    }

    /**
     * securityphone holds the masked number; errors carry resultCode and resultDesc.
     */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        String number = PhoneLine.number(context);
        answer(listener, number == null ? error()
                : Map.of("resultCode", SUCCESS, "resultDesc", "success",
                "securityphone", PhoneLine.mask(number)));
    }

    /**
     * The token and openId are derived from the app id and the line number.
     */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        String number = PhoneLine.number(context);
        answer(listener, number == null ? error()
                : Map.of("resultCode", SUCCESS, "resultDesc", "success",
                "token", PhoneLine.derive("token:" + appId + ":" + number), "openId", PhoneLine.derive("openId:" + appId + ":" + number),
                "authType", "1", "authTypeDes", "gateway"));
    }

    /**
     * networktype: 0 unknown, 1 cellular, 2 Wi-Fi; operatortype: 1 mobile, 2 unicom, 3 telecom,
     * 0 other, from the SIM's MCC+MNC.
     */
    @SuppressLint("MissingPermission")
    public JSONObject getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String networkType = "0";
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkType = "1";
        } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "2";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        String operatorType;
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                operatorType = "1";
                break;
            case "46001": case "46006": case "46009":
                operatorType = "2";
                break;
            case "46003": case "46005": case "46011":
                operatorType = "3";
                break;
            default:
                operatorType = "0";
        }
        return new JSONObject(Map.of("networktype", networkType, "operatortype", operatorType));
    }

    private static Map<String, String> error() {
        return Map.of("resultCode", NO_NUMBER, "resultDesc", "no line number on this device");
    }

    private static void answer(TokenListener listener, Map<String, String> result) {
        new Thread(() -> listener.onGetTokenComplete(new JSONObject(result)), "AuthnHelper").start();
    }
}
