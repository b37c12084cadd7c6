/*
 * Copies cookies held by the Android WebView CookieManager into outgoing OkHttp requests, so a
 * session set inside a WebView also travels with API calls. Each request is rebuilt, gaining at
 * most one added Cookie header and staying otherwise unchanged.
 */
package com.welrozo.netcore.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.welrozo.netcore.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SendCookieInterceptor implements Interceptor {

    private String url;
    private Context context;

    public SendCookieInterceptor(Context context){
        this.context = context;
    }
    /**
     * 拦截器:将本地已有的cookie保存在头部,并传给服务器
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String url = chain.request().url().toString();
        Logger.log("send url:"+url);
        CookieManager cookieManager = CookieManager.getInstance();
        // The lookup uses the full request URL, so the cookies match on domain and path; an empty
        // result adds no header rather than a blank one.
        if (cookieManager!=null && !TextUtils.isEmpty(url)) {

            String cookieString = cookieManager.getCookie(url);
            if(!TextUtils.isEmpty(cookieString)){
                builder.addHeader("Cookie", cookieString);
                Logger.log("Cookie header added");
            }
        }
        return chain.proceed(builder.build());
    }
}
