package com.bytedance.sdk.onekeylogin.library.call;

import android.os.Bundle;

/**
 * 一键登录结果回调
 */
public interface OneKeyLoginCallback {

    /**
     * The bundle holds the keys of Constants.ResponseConstants that the carrier answered with,
     * always carrier_type and raw_result.
     */
    void onSuccess(Bundle bundle);

    /**
     * errorType says which stage failed, and rawResult may be null.
     */
    void onError(OneKeyLoginErrorResponse errorResponse);

}
