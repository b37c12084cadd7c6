/*
 * Applies fixed read, connect and write timeouts, in milliseconds, to each call that passes
 * through this interceptor.
 */
package com.welrozo.netcore.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DynamicTimeoutInterceptor implements Interceptor {

    private int writeTimeout;
    private int readTimeout;
    private int connectionTimeout;

    /**
     * Takes its arguments in the order read, write, connect, which differs from the field order.
     */
    public DynamicTimeoutInterceptor(int readTimeout, int writeTimeout, int connectionTimeout) {
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.connectionTimeout = connectionTimeout;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The overrides apply only to the rest of this chain, not to the client's own defaults.
        return chain
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withConnectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(originalRequest);
    }
}
