/*
 * Runs each request and copies every Set-Cookie header that has a domain attribute into the
 * WebView cookie store, so web pages see the same cookies. On Lollipop and later it writes through
 * CookieManager and flushes; older versions go through CookieSyncManager and sync. If the chain
 * throws, the request is retried once as a fresh call on the given client.
 */
package com.welrozo.netcore.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReceiveCookieInterceptor implements Interceptor {

    private OkHttpClient client;
    private Context context;

    public ReceiveCookieInterceptor(Context context, OkHttpClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response resp;
        Request original = chain.request();
        try {
            resp = chain.proceed(original);
        } catch (Exception e) {
            // The retry starts a new call on the client, which runs that client's whole
            // interceptor list again; an exception here propagates to the caller.
            resp = client.newCall(original).execute();
        }
        if (!resp.headers("Set-Cookie").isEmpty()) {

            List<String> cookies = resp.headers("Set-Cookie");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = null;
                try {
                    cookieManager = CookieManager.getInstance();
                    for (String cookie : cookies) {
                        String[] domain = cookie.split("domain=");
                        if (domain.length > 1 && !TextUtils.isEmpty(domain[1])){
                            cookieManager.setCookie(cookieUrl(domain[1]), cookie);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (cookieManager != null) {
                        // In finally, so cookies already set are persisted even if a later one
                        // failed.
                        cookieManager.flush();
                    }
                }
                return resp;
            }
            CookieSyncManager syncManager = null;
            try {
                // On older versions the sync manager must be created with a context before
                // getInstance can be used.
                CookieSyncManager.createInstance(context);
                syncManager = CookieSyncManager.getInstance();

                CookieManager cookieManager = CookieManager.getInstance();
                if (cookieManager != null) {
                    for (String cookie : cookies) {
                        String[] domain = cookie.split("domain=");
                        if (domain.length > 1) {
                            cookieManager.setCookie(cookieUrl(domain[1]), cookie);
                        }
                    }
                } else {
                    return resp;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (syncManager != null) {
                    // Syncs in finally, so cookies set before a failure still reach storage.
                    syncManager.sync();
                }
            }
        }
        return resp;
    }

    /**
     * The URL a cookie is stored under: "http://m" and the domain attribute, without the
     * attributes that follow it.
     */
    private static String cookieUrl(String afterDomain) {
        return "http://m" + afterDomain.split(";")[0].trim();
    }
}
