/*
 * Shared keys and codes: the carrier names CarrierCache uses as JSON keys, result field names, the
 * default timeout that carrier configs fall back to, and network type codes.
 */
package com.bytedance.sdk.onekeylogin.library;

public interface Constants {

    String MOBILE = "mobile";
    String TELECOM = "telecom";
    String UNICOM = "unicom";

    /**
     * Spellings mix snake_case and camelCase, so each name must be used exactly as written.
     */
    interface ResponseConstants {
        String RAW_RESULT = "raw_result";
        String SECURITY_PHONE = "security_phone";

        String CARRIER_TYPE = "carrier_type";
        String CM_AUTH_TYPE = "authType";
        String CM_AUTH_TYPE_DES = "authTypeDes";
        String OPEN_ID = "openId";
        String ACCESS_TOKEN = "access_token";
        String TOKEN_EXPIRES_IN = "expires_in";
        String CT_REFRESH_TOKEN = "refreshToken";
    }

    /**
     * 默认超时时间
     */
    long OVER_TIME = 3000;

    /**
     * 无网络
     */
    int NETWORK_TYPE_NONE = -1;

    /**
     * 未知
     */
    int NETWORK_TYPE_UNKNOWN = 0;

    /**
     * Wi-Fi
     */
    int NETWORK_TYPE_WIFI = 2;

    /**
     * Mobile
     */
    int NETWORK_TYPE_MOBILE = 1;

    /**
     * Wi-Fi和Mobile
     */
    int NETWORK_TYPE_WIFI_AND_MOBILE = 3;

    String OTHERS = "others";
}
