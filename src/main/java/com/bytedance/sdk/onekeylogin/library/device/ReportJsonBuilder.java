/*
 * Turns CarrierHelper's carrier name and network type into JSON report bodies. buildCarrierJson
 * writes carrier, network_type and permission. buildResultJson also writes result_value and
 * duration, and adds error_code and error_msg only on failure. An unrecognised network type
 * becomes "error" and an unrecognised carrier "others". Booleans go out as 1 or 0.
 */
package com.bytedance.sdk.onekeylogin.library.device;

import com.bytedance.sdk.onekeylogin.library.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonBuilder {

    /**
     * "cellular&wifi" 表示数据流量和 wifi 同时打开。
     *
     * @param networkType CarrierHelper.getNetworkType 的返回值
     * @return 网络类型名称
     */
    private static String networkTypeName(int networkType) {
        // NONE and UNKNOWN stay distinct. "no_network" means no wifi or cellular was found.
        // "error" means the lookup failed or the value is none of the five constants.
        switch (networkType) {
            case Constants.NETWORK_TYPE_NONE: // 无网络
                return "no_network";
            case Constants.NETWORK_TYPE_UNKNOWN: // 获取失败
                return "error";
            case Constants.NETWORK_TYPE_MOBILE: // 流量
                return "cellular";
            case Constants.NETWORK_TYPE_WIFI: // WIFI
                return "wifi";
            case Constants.NETWORK_TYPE_WIFI_AND_MOBILE: // 同时打开 数据流量&&WIFI
                return "cellular&wifi";
        }
        return "error";
    }

    private static String carrierName(String expectCarrier) {
        // expectCarrier must not be null, since a switch on a String throws on null.
        // getCarrierType always returns a non-null name.
        switch (expectCarrier) {
            case "mobile":
                return "china_mobile";

            case "telecom":
                return "china_telecom";

            case "unicom":
                return "china_unicom";

            case "others":
                return "others";
        }
        return "others";
    }

    public static JSONObject buildCarrierJson(String carrierFromCarrierHelper, int networkTypeFromCarrierHelper, boolean permission) {
        JSONObject json = new JSONObject();
        try {
            json.put("carrier", carrierName(carrierFromCarrierHelper));
            json.put("network_type", networkTypeName(networkTypeFromCarrierHelper));
            json.put("permission", permission ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildResultJson(boolean success, String errorCode, String errorMsg, long duration, String carrierFromCarrierHelper, int networkTypeFromCarrierHelper, boolean permission) {
        JSONObject json = new JSONObject();
        try {
            json.put("result_value", success ? 1 : 0);
            // JSONObject.put with a null value removes the key, so a null errorCode or errorMsg
            // leaves that field out even on failure.
            if (!success) {
                json.put("error_code", errorCode);
                json.put("error_msg", errorMsg);
            }
            json.put("duration", duration);
            json.put("carrier", carrierName(carrierFromCarrierHelper));
            json.put("network_type", networkTypeName(networkTypeFromCarrierHelper));
            json.put("permission", permission ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
