package com.bytedance.sdk.onekeylogin.library.call;

import org.json.JSONObject;

/**
 * 一键登录错误信息
 */
public class OneKeyLoginErrorResponse {

    /**
     * "mobile", "telecom", "unicom" or the carrier type the caller asked for.
     */
    public String carrierType;
    /**
     * The carrier SDK's own code, or the SDK's "-1" to "-5" for invalid answers, an unsupported
     * carrier, a missing config, the unicom timeout and a carrier turned off by settings.
     */
    public String platformErrorCode;
    /**
     * Text for platformErrorCode; carrierType and errorType say which carrier and stage it came
     * from.
     */
    public String platformErrorMsg;
    /**
     * 1 phone-number stage, 2 token stage, 3 access-code stage.
     */
    public int errorType;
    /**
     * The carrier's parsed answer; null when there was none.
     */
    public JSONObject rawResult;

}
