package com.bytedance.sdk.onekeylogin.library;

import com.bytedance.sdk.onekeylogin.library.call.OneKeyLoginCallback;

/**
 * 一键登录 Service 接口
 */
public interface IOneKeyLoginService {

    /**
     * 获取当前网络类型
     */
    int getNetworkType();

    /**
     * 获取当前用户当前运营商
     */
    String getCarrier();

    /**
     * 获取 Token
     */
    void getToken(final String carrierType, final OneKeyLoginCallback callback);

    /**
     * 获取加密后的手机号
     */
    void getSecretPhoneNumber(final String carrierType, final OneKeyLoginCallback callback);

    /**
     * 取消请求
     */
    void cancel();

}
