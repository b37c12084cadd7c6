/*
 * OkHttp interceptor that puts a fixed User-Agent value on every outgoing request before passing
 * it down the chain.
 */
package com.welrozo.netcore.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求设置 User-Agent，替换已有的值
 */
public class UserAgentInterceptor implements Interceptor {

    private String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requests are immutable, so the header goes on a rebuilt copy and the chain's original is
        // left as it was.
        Request request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(request);
    }
}
