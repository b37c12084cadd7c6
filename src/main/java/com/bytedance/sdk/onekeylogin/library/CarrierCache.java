/*
 * Stores which of the three carriers are enabled in the private SharedPreferences file
 * "one_key_login", through one shared instance. saveEnabledCarriers encodes an EnabledCarrier as a
 * JSON object of "1"/"0" flags and commits it under "enabled_carrier". loadEnabledCarriers parses
 * that string back into a new EnabledCarrier. The SharedPreferences handle is cached on first use
 * with a non-null Context and is reused by later calls.
 */
package com.bytedance.sdk.onekeylogin.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.onekeylogin.library.log.OneKeyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营商配置缓存
 */
public class CarrierCache {

    private static CarrierCache instance;
    /**
     * Set by getPreferences and kept for the singleton's lifetime; it stays null until some call
     * passes a non-null Context.
     */
    private SharedPreferences preferences;

    private CarrierCache() {
    }

    public static CarrierCache getInstance() {
        if (instance == null) {
            synchronized (CarrierCache.class) {
                if (instance == null) {
                    instance = new CarrierCache();
                }
            }
        }
        return instance;
    }

    /**
     * @param key 配置名称
     * @return preference上存储的（字符串）值，key不存在时返回null
     */
    private String getPreference(final Context context, final String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return null;
        }

        return sp.getString(key, null);
    }

    /**
     * 存储到preference
     */
    private boolean putPreference(final Context context, final String key, final String val) {

        // Empty values are refused, so an empty string is never stored; toJson yields at least
        // "{}", so saveEnabledCarriers does not hit this for the value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            return false;
        }

        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return false;
        }

        SharedPreferences.Editor editor = sp.edit();

        return editor.putString(key, val).commit();
    }

    private String toJson(final Map<String, String> map) {
        JSONObject jsonObj = new JSONObject();
        if (map != null) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    jsonObj.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObj.toString();
    }

    private SharedPreferences getPreferences(final Context context) {
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("one_key_login", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public EnabledCarrier loadEnabledCarriers(final Context context) {

        EnabledCarrier carrier =null;
        String jsonString = getPreference(context, "enabled_carrier");
        // A missing entry, or no Context ever given, makes the method return null, so callers must
        // treat null as nothing cached.
        if (!TextUtils.isEmpty(jsonString)) {
            OneKeyLog.info("从缓存获取可用运营商列表：" +jsonString);
            try {
                JSONObject json = new JSONObject(jsonString);
                String isMobile = json.optString("mobile");
                String isTelecom = json.optString("telecom");
                String isUnicom = json.optString("unicom");

                carrier = new EnabledCarrier();
                // Only the exact string "1" enables a carrier; e.g. {"mobile":"1","telecom":"0"}
                // gives mobile true, telecom false and unicom false, because optString returns ""
                // for the absent key, overriding EnabledCarrier's default of true.
                carrier.setMobileEnabled("1".equals(isMobile));
                carrier.setTelecomEnabled("1".equals(isTelecom));
                carrier.setUnicomEnabled("1".equals(isUnicom));
            }catch (JSONException e) {
                // new JSONObject throws before carrier is assigned, so malformed JSON also returns
                // null.
                e.printStackTrace();
            }

        }
        return carrier;
    }

    public void saveEnabledCarriers(final Context context, final EnabledCarrier carrier) {

        Map<String, String> map = new HashMap<>();
        // Only the three enabled flags are written; fromServer and hasTriedPullFromServer are not
        // stored, so a loaded instance has both false.
        map.put(Constants.MOBILE, carrier.isMobileEnabled() ? "1" : "0");
        map.put(Constants.TELECOM, carrier.isTelecomEnabled() ? "1" : "0");
        map.put(Constants.UNICOM, carrier.isUnicomEnabled() ? "1" : "0");
        String json = toJson(map);
        boolean result = putPreference(context, "enabled_carrier", json);
        if (result) {
            OneKeyLog.info("缓存可用运营商列表：" + json);
        }
    }

}
