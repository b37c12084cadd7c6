/*
 * Lets a provider build its Retrofit from a caller-configured Retrofit.Builder.
 */
package com.welrozo.netcore.netlib;

import retrofit2.Retrofit;

public interface IProvider {
    /**
     * 可以在内部自定义http的框架
     */
    void createNetWork(Retrofit.Builder builder);
}
