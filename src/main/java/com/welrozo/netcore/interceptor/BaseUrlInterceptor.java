/*
 * Rewrites each outgoing OkHttp request to point at a base URL chosen by environment. The base URL
 * comes from an IEnvProvider: it is looked up in the map under the provider class's name, or the
 * class is instantiated by reflection and cached there. The test, pre-release or product URL is
 * used according to urlEnv. The request keeps its query and its own path, which is appended to the
 * base path, while scheme, host and port come from the base URL. If no base URL resolves, a fixed
 * default host is used.
 */
package com.welrozo.netcore.interceptor;

import android.util.Log;

import com.welrozo.netcore.netlib.IEnvProvider;
import com.welrozo.netcore.netlib.RetrofitDataConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    /**
     * Public key constant; the intercept logic here does not read it.
     */
    public static final String BASEURL_KEY = "domin";

    private String bbsUrl;
    private String gameUrl;

    public BaseUrlInterceptor(String gameUrl, String bbsUrl) {
        this.gameUrl = gameUrl;
        this.bbsUrl = bbsUrl;
    }

    /**
     * Map values must be IEnvProvider instances, because intercept casts every value it reads.
     */
    public BaseUrlInterceptor(Map<String, Object> map, RetrofitDataConfig.UrlEnv urlEnv,Class<? extends IEnvProvider> iEnvProvider) {
        this.map = map;
        this.urlEnv = urlEnv;
        this.iEnvProvider = iEnvProvider;
    }

    private Class<? extends IEnvProvider> iEnvProvider;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Product is the default environment, and any value other than TEST or PRERELEASE also
     * resolves to the product URL.
     */
    private RetrofitDataConfig.UrlEnv urlEnv = RetrofitDataConfig.UrlEnv.PRODUCT;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder builder = oldRequest.newBuilder();
        if (RetrofitDataConfig.getsInstance().isDEBUG()) {
            Log.v("BaseUrlInterceptor", "map==" + map);
        }
        HttpUrl newBaseUrl = null;
        if (map != null) {
            boolean hasEnv = false;
            // Matches keys against Class.getName(), the fully qualified class name, so an entry
            // stored under a simple name is never found.
            for (Object keyObject : map.keySet()) {
                String key = keyObject.toString();
                IEnvProvider value = (IEnvProvider) map.get(key);
                if (key.equals(iEnvProvider.getName())) {
                    if (value != null) {
                        // Environments are compared by their getValue() numbers rather than by
                        // enum identity.
                        if (urlEnv.getValue() == RetrofitDataConfig.UrlEnv.TEST.getValue()) {
                            newBaseUrl = HttpUrl.parse(value.getTest());
                        } else if (urlEnv.getValue() == RetrofitDataConfig.UrlEnv.PRERELEASE.getValue()) {
                            newBaseUrl = HttpUrl.parse(value.getPreRelease());
                        } else {
                            newBaseUrl = HttpUrl.parse(value.getProduct());
                        }
                        hasEnv = true;
                    }
                }
            }
            // First use of a provider: newInstance needs an accessible no-argument constructor.
            // The new instance is stored so later requests find it in the loop above.
            if (!hasEnv) {
                try {
                    if (RetrofitDataConfig.getsInstance().isDEBUG()) {
                        Log.v("BaseUrlInterceptor", "iEnvProvider==" + iEnvProvider);
                    }
                    IEnvProvider iEnvProviderInstance = iEnvProvider.newInstance();
                    map.put(iEnvProvider.getName(), iEnvProviderInstance);
                    if (urlEnv.getValue() == RetrofitDataConfig.UrlEnv.TEST.getValue()) {
                        newBaseUrl = HttpUrl.parse(iEnvProviderInstance.getTest());
                    } else if (urlEnv.getValue() == RetrofitDataConfig.UrlEnv.PRERELEASE.getValue()) {
                        newBaseUrl = HttpUrl.parse(iEnvProviderInstance.getPreRelease());
                    } else {
                        newBaseUrl = HttpUrl.parse(iEnvProviderInstance.getProduct());
                    }
                } catch (Exception e) {
                    if (RetrofitDataConfig.getsInstance().isDEBUG()) {
                        Log.v("BaseUrlInterceptor", "BaseUrlInterceptor==" + e.getLocalizedMessage());
                    }
                    e.printStackTrace();
                }
            }
        }
        // In debug mode the resolved base URL is logged before the fallback below.
        if (RetrofitDataConfig.getsInstance().isDEBUG() && newBaseUrl != null) {
            Log.v("BaseUrlInterceptor", "newBaseUrl==" + newBaseUrl);
            Log.v("BaseUrlInterceptor", "scheme==" + newBaseUrl.scheme());
            Log.v("BaseUrlInterceptor", "host==" + newBaseUrl.host());
            Log.v("BaseUrlInterceptor", "port==" + newBaseUrl.port());
            Log.v("BaseUrlInterceptor", "encodedPassword==" + newBaseUrl.encodedPassword());
            Log.v("BaseUrlInterceptor", "Segments==" + newBaseUrl.pathSegments());
            Log.v("BaseUrlInterceptor", "Path==" + newBaseUrl.encodedPath());
        }
        // Also reached when HttpUrl.parse returned null for a malformed provider URL.
        if (newBaseUrl == null) {
            newBaseUrl = HttpUrl.parse("https://games.mobileapi.welrozo.com");
        }
        HttpUrl oldHttpUrl = oldRequest.url();
        // This log and the one after the rebuild run whether or not debug mode is on.
        Log.v("BaseUrlInterceptor", "oldHttpUrl==" + oldHttpUrl);
        // Only scheme, host, port and path are replaced; the query and fragment of the original
        // URL are kept.
        HttpUrl newFullUrl = oldHttpUrl.newBuilder().scheme(newBaseUrl.scheme()) // http https
                .host(newBaseUrl.host())
                .port(newBaseUrl.port())
                .encodedPath(newBaseUrl.encodedPath().replaceAll("/$", "") + oldHttpUrl.encodedPath())
                .build();
        Log.v("BaseUrlInterceptor", "newFullUrl==" + newFullUrl);
        Request request = builder.url(newFullUrl).build();

        //连接服务器返回请求信息
        return chain.proceed(request);
    }
}
