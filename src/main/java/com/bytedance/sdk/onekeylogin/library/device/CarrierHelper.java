/*
 * Works out which of three carriers ("mobile", "telecom", "unicom", else "others") and which kind
 * of network the device is on, and joins a map into a query string. getCarrierType and
 * getNetworkType both check isPhoneStatePermitted first. When that permission holds and an
 * AuthnHelper is given, they read codes from the JSON that the helper's getNetworkType returns.
 * Otherwise they fall back to the SIM operator code or to ConnectivityManager. Both catch and log
 * any exception and return a default instead of throwing.
 */
package com.bytedance.sdk.onekeylogin.library.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.bytedance.sdk.onekeylogin.library.Constants;
import com.bytedance.sdk.onekeylogin.library.log.OneKeyLog;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CarrierHelper {

    /**
     * The result starts as "others", so a null or unlisted operator code, or any exception, all
     * come back as "others". Example: with no permission and SIM operator "46001",
     * getSimOperatorType returns "2" and the result is "unicom".
     */
    public static String getCarrierType(Context context, AuthnHelper authnHelper) {
        String result = "others";
        try {
            String operatorType;
            // Both conditions must hold to use the helper's "operatortype". If either is missing,
            // the code comes from the SIM operator through TelephonyManager.
            if (isPhoneStatePermitted(context) && (authnHelper != null)) {
                operatorType = getOperatorTypeFromHelper(context, authnHelper);
            } else {
                operatorType = getSimOperatorType(context);
            }

            // Calling equals on the literal keeps a null operatorType from throwing; it just falls
            // through to "others".
            if ("1".equals(operatorType)) {
                result = "mobile";
            } else if ("3".equals(operatorType)) {
                result = "telecom";
            } else if ("2".equals(operatorType)) {
                result = "unicom";
            }
        } catch (Exception e) {
            e.printStackTrace();
            OneKeyLog.error(e.getMessage());
        }
        return result;
    }

    /**
     * Entries become key=value pairs joined by "&", in the map's own iteration order. Keys and
     * values are appended unchanged, and a null value becomes the text "null". Example: {a=1, b=2}
     * iterated in that order gives "a=1&b=2".
     */
    public static String mapToQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // The separator goes before every entry except the first, which is the only time the
            // builder is still empty.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Runtime permissions start at API 23, so below that this returns true even for a null
     * context. From API 23 on, a null context counts as not permitted.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isPhoneStatePermitted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context == null) {
                return false;
            }

            return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Looks up getMobileDataEnabled on the manager's runtime class by reflection and calls it. Any
     * failure, such as the method being absent on that class, is logged and read as false.
     */
    private static boolean isMobileDataEnabled(ConnectivityManager cm) {
        try {
            Method getMobileDataEnabledMethod = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
            if (getMobileDataEnabledMethod != null) {
                getMobileDataEnabledMethod.setAccessible(true);
                return (boolean) getMobileDataEnabledMethod.invoke(cm);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OneKeyLog.error(e.getMessage());
        }
        return false;
    }

    /**
     * Returns NETWORK_TYPE_UNKNOWN when the context or manager is null. Otherwise it tries the API
     * 23 capabilities path, then the NetworkInfo path. It returns NETWORK_TYPE_NONE when neither
     * finds wifi or cellular.
     */
    @SuppressLint("MissingPermission")
    private static int getNetworkTypeByManager(Context context) {
        if (context == null) {
            OneKeyLog.error("getNetworkType(Context context):context == null");
            return Constants.NETWORK_TYPE_UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            OneKeyLog.error("getNetworkType(Context context):connectivityManager == null");
            return Constants.NETWORK_TYPE_UNKNOWN;
        }

        // A null active network, null capabilities or a transport that is neither wifi nor
        // cellular drops through to the NetworkInfo check below instead of returning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = cm.getActiveNetwork();
            NetworkCapabilities actNw = nw != null ? cm.getNetworkCapabilities(nw) : null;
            if (actNw != null) {
                boolean hasMobile = actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                boolean hasWifi = actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                // Wifi is tested before cellular, so a network reporting both transports with
                // mobile data switched off counts as WIFI.
                if (isMobileDataEnabled(cm) && hasWifi) {
                    return Constants.NETWORK_TYPE_WIFI_AND_MOBILE;
                } else if (hasWifi) {
                    return Constants.NETWORK_TYPE_WIFI;
                } else if (hasMobile) {
                    return Constants.NETWORK_TYPE_MOBILE;
                }
            }
        }

        // Only wifi and mobile types are matched; any other type, such as ethernet, or no active
        // network gives NETWORK_TYPE_NONE.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int recentType = activeNetworkInfo.getType();
            if (recentType == ConnectivityManager.TYPE_WIFI) {
                if (isMobileDataEnabled(cm)) {
                    return Constants.NETWORK_TYPE_WIFI_AND_MOBILE;
                } else {
                    return Constants.NETWORK_TYPE_WIFI;
                }
            } else if (recentType == ConnectivityManager.TYPE_MOBILE) {
                return Constants.NETWORK_TYPE_MOBILE;
            }
        }
        return Constants.NETWORK_TYPE_NONE;
    }

    /**
     * The permission-and-helper choice matches getCarrierType. An exception from either path is
     * logged and reported as NETWORK_TYPE_UNKNOWN.
     */
    public static int getNetworkType(Context context, AuthnHelper authnHelper) {
        try {
            if (isPhoneStatePermitted(context) && (authnHelper != null)) {
                return getNetworkTypeFromHelper(context, authnHelper);
            } else {
                return getNetworkTypeByManager(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OneKeyLog.error(e.getMessage());
        }
        return Constants.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Accepts "networktype" codes "0" to "3". A null JSON, a missing key (optString gives "") or
     * any other code leaves NETWORK_TYPE_UNKNOWN.
     */
    private static int getNetworkTypeFromHelper(Context context, AuthnHelper authnHelper) {
        int result = Constants.NETWORK_TYPE_UNKNOWN;
        if (authnHelper != null) {
            JSONObject networkTypeJson = authnHelper.getNetworkType(context);
            if (networkTypeJson != null) {
                String networkType = networkTypeJson.optString("networktype");
                if ("0".equals(networkType)) {
                    result = Constants.NETWORK_TYPE_UNKNOWN;
                } else if ("1".equals(networkType)) {
                    result = Constants.NETWORK_TYPE_MOBILE;
                } else if ("2".equals(networkType)) {
                    result = Constants.NETWORK_TYPE_WIFI;
                } else if ("3".equals(networkType)) {
                    result = Constants.NETWORK_TYPE_WIFI_AND_MOBILE;
                }
            }
        }
        return result;
    }

    /**
     * Returns "1", "2" or "3", the codes getCarrierType turns into names. It returns null for a
     * null context, a missing service, an empty operator code or any code not listed.
     */
    @SuppressLint("HardwareIds")
    private static String getSimOperatorType(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimOperator())) {
            String numeric = telephonyManager.getSimOperator();
            // The isEmpty check above rules out null, which a switch on a String would throw on.
            switch (numeric) {

                case "46000":
                case "46002":
                case "46007":
                case "46008":
                    //中国移动
                    return "1";

                case "46001":
                case "46006":
                case "46009":
                    //中国联通
                    return "2";

                case "46003":
                case "46005":
                case "46011":
                    //中国电信
                    return "3";
            }
        }

        return null;
    }

    /**
     * Returns "" when "operatortype" is absent, because that is optString's default. It returns
     * null when the helper or its JSON is null. getCarrierType maps both to "others".
     */
    private static String getOperatorTypeFromHelper(Context context, AuthnHelper authnHelper) {
        if (authnHelper != null) {
            JSONObject networkTypeJson = authnHelper.getNetworkType(context);
            if (networkTypeJson != null) {
                return networkTypeJson.optString("operatortype");
            }
        }
        return null;
    }

}
