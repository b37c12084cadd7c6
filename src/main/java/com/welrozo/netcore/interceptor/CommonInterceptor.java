/*
 * Adds shared parameters from InitParams to every request before it is sent. POST form bodies are
 * rebuilt with the shared values as extra fields and can get a "client" query parameter. Other
 * POST bodies are read as JSON and the shared values are merged in, and multipart bodies pass
 * through unchanged. Requests of any other method get the shared values as query parameters,
 * skipping null values.
 */
package com.welrozo.netcore.interceptor;

import com.welrozo.netcore.request.InitParams;
import com.welrozo.netcore.request.RequestParams;
import com.welrozo.netcore.util.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInterceptor implements Interceptor {

    private InitParams initParams;
    /**
     * Default true, so form POSTs carry the "client" query parameter unless this is turned off.
     */
    private boolean isAddClientParams = true;

    public CommonInterceptor() {
    }

    public CommonInterceptor(InitParams initParams) {
        this.initParams = initParams;
    }

    public void isAddClientParams(boolean isAddClientParams) {
        this.isAddClientParams = isAddClientParams;
    }

    public void setInitParams(InitParams initParams) {
        this.initParams = initParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        final Request.Builder newRequestBuilder = originalRequest.newBuilder();
        Request buildRequest = null;
        if ("POST".equals(originalRequest.method())) {
            if (originalRequest.body() instanceof FormBody) {
                FormBody.Builder newFormBuilder = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) originalRequest.body();
                // Copies the existing fields through their encoded forms so they are not encoded a
                // second time.
                for (int i = 0; i < oldFormBody.size(); i++) {
                    newFormBuilder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                }
                // Starts as an empty map so the "client" lookup below has a map to read even when
                // there are no InitParams.
                Map<String, Object> map = new HashMap<>();
                if (initParams != null){
                    map = initParams.getMap();
                    if (map != null){
                        Iterator<String> iterator = map.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Values are cast to String, so every shared value must be a String on
                            // this path.
                            RequestParams.putParams(newFormBuilder, key, (String) map.get(key));
                        }
                    }
                }

                HttpUrl.Builder builder = originalRequest.url().newBuilder();

                if (isAddClientParams) {
                    // The "client" value is whatever the shared map holds under "android_id".
                    builder.addQueryParameter("client", (String) map.get("android_id"));
                }

                newRequestBuilder
                        .method(originalRequest.method(), newFormBuilder.build())
                        .url(builder.build());

                buildRequest = newRequestBuilder.build();
            } else if (originalRequest.body() instanceof MultipartBody) {
                // TODO处理文件上传
                buildRequest = originalRequest;
            } else {

                // Reads the whole body into memory, so this branch suits small text bodies only.
                RequestBody requestBody = originalRequest.body();

                Buffer requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);
                // UTF-8 is the fallback, used only when the content type names no charset.
                Charset charset = Charset.forName("UTF-8");
                String paramsStr = null;
                MediaType contentType = requestBody.contentType();
                // With no content type the builder keeps the original body, so the request goes
                // out unchanged.
                if (contentType != null) {
                    charset = contentType.charset(charset);
                    if (charset != null) {
                        paramsStr = requestBuffer.readString(charset);

                        Logger.log(paramsStr);
                        try {
                            // The body must parse as a JSON object; on a JSONException the
                            // original body is kept.
                            JSONObject mainObject = new JSONObject(paramsStr);

                            Map<String, Object> map = initParams != null ? initParams.getMap() : null;
                            if (map != null) {
                                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, Object> next = iterator.next();
                                    // Shared values overwrite body keys of the same name:
                                    // {"uid":"x","a":1} with a shared uid "y" becomes
                                    // {"uid":"y","a":1}.
                                    mainObject.put(next.getKey(), next.getValue());
                                }
                            }

                            // The rebuilt body keeps the original content type.
                            newRequestBuilder.post(RequestBody.create(requestBody.contentType(), mainObject.toString()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                buildRequest = newRequestBuilder.build();
            }
        } else {
            // Non-POST path: the shared values become query parameters and null values are
            // skipped.
            HttpUrl.Builder builder = originalRequest.url().newBuilder();
            Map<String, Object> map = new HashMap<>();
            if (initParams != null){
                map = initParams.getMap();
                if (map != null){
                    Iterator<String> iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = (String) map.get(key);
                        if (value != null) {
                            RequestParams.putParams(builder, key, value);
                        }

                    }
                }
            }

            // A fresh builder carries over method and body unchanged; only the URL changes.
            Request.Builder defaultBuilder = originalRequest.newBuilder();
            buildRequest = defaultBuilder
                    .method(originalRequest.method(), originalRequest.body())
                    .url(builder.build())
                    .build();
        }
        return chain.proceed(buildRequest);
    }
}
