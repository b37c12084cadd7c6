/*
 * Supplies a string for each deployment environment; its class is what HttpManager hands to
 * BaseUrlInterceptor.
 */
package com.welrozo.netcore.netlib;

public abstract class IEnvProvider {

    /**
     * 正式环境
     */
    public abstract String getProduct();

    /**
     * 预接档环境
     */
    public abstract String getPreRelease();

    /**
     * 测试环境
     */
    public abstract String getTest();
}
