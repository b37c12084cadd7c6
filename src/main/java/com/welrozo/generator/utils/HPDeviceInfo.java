/*
 * Gathers device and network facts: connectivity, network class, SIM operator, IMEI, Android ID,
 * an SDK-made device uuid, the wlan0 MAC and the time zone. The system services and interfaces are
 * queried at call time. The exception is getDeviceID, which keeps its uuid in HermesCommonMMKV.
 */
package com.welrozo.generator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.TimeZone;
import java.util.UUID;

public class HPDeviceInfo {

    /**
     * A network that is still connecting counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", or "none" when not connected.
     */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi is checked first because the subtype values below are mobile radio types.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Subtypes that are not listed, including unknown ones, fall to the default and report
        // "3g". For example, NETWORK_TYPE_UMTS gives "3g" and NETWORK_TYPE_LTE gives "4g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "3g";
        }
    }

    /**
     * The SIM operator's MCC+MNC, e.g. "46000"; "" without a SIM.
     */
    public static String getProvidersID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service this returns null.
        return tm == null ? null : tm.getSimOperator();
    }

    /**
     * Null when the phone-state permission is missing or the system no longer gives the IMEI.
     */
    public static String getDeviceImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getAndroidID(Context context) {
        // This is read from the secure settings on each call and is not cached here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random uuid made on first use and kept in HermesCommonMMKV, so it stays the same across
     * launches.
     */
    public static synchronized String getDeviceID(Context context) {
        // The method is synchronized so that two first calls cannot each create and store a
        // different uuid.
        String uuid = HermesCommonMMKV.getMMKV().decodeString(Const.MMKV_DEVICE_UUID);
        // Null means nothing has been stored yet; once a value is stored, later calls return it
        // unchanged.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            HermesCommonMMKV.getMMKV().encode(Const.MMKV_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff"; null when there is none.
     */
    public static String getMac(Context context) {
        try {
            // getByName returns null when there is no wlan0 interface, and that case returns null
            // below.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                // Each byte becomes two lowercase hex digits, with a colon before every byte
                // except the first. For example, bytes 0x02 and 0xAB give "02:ab".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as a SocketException from the interface lookup, yields null.
            return null;
        }
    }

    /**
     * The default time zone's id, e.g. "Asia/Shanghai".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Used by both network methods; it returns null when the connectivity service is missing or no
     * network is active.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
