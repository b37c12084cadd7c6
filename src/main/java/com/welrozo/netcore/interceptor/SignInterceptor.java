/*
 * Adds a sign parameter to POST and GET requests, computed by RequestParams.getSign from the
 * request's own parameters. Form bodies, JSON bodies and query strings are each read into a
 * name-to-value map, the signature is taken over that map, and the request is rebuilt with sign
 * added in the same format. Multipart POSTs and every other method go out unchanged.
 */
package com.welrozo.netcore.interceptor;

import com.welrozo.netcore.request.RequestParams;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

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

public class SignInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        ConcurrentHashMap<String, String> paramsMap = new ConcurrentHashMap<>();
        String sign;
        if ("POST".equals(request.method())){
            RequestBody requestBody = request.body();
            // Each form pair is copied into the new body in its encoded form, so nothing is
            // re-encoded; the map keeps encoded names and values, and a repeated name keeps only
            // its last value there while the body keeps every pair.
            if (requestBody instanceof FormBody){

                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) request.body();

                for (int i = 0; i < oldFormBody.size(); i++) {
                    newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                    paramsMap.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                }

                sign =  RequestParams.getSign(paramsMap);
                newFormBody.add("sign", sign);
                requestBuilder.method(request.method(),newFormBody.build()) ;
                request = requestBuilder.build();
             }else if (requestBody instanceof MultipartBody){
                // multipart 请求不签名
            }else {
                // Any other body is read fully into a buffer and decoded with the charset from its
                // content type, defaulting to UTF-8; without a content type the request is left as
                // it was.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                    if(charset!=null){
                        String jstr = buffer.readString(charset);
                        JSONObject object = null;
                        // The sign is computed over the params that RequestParams.jsonToParams
                        // extracts and the body is reposted with the original content type; text
                        // that is not a JSON object throws here and the request goes out unsigned.
                        try {
                            object = new JSONObject(jstr);
                            object.put("sign",RequestParams.getSign(RequestParams.jsonToParams(object)));
                            requestBuilder.post(RequestBody.create(requestBody.contentType(), object.toString()));
                            request = requestBuilder.build();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }else if ("GET".equals(request.method())){

            HttpUrl.Builder builder = request.url().newBuilder();

            if (request.url().query()!=null){
                String queries =request.url().query();
                // The raw query is split on & and then =, so values stay percent-encoded; for
                // a=1&b the map becomes {a: 1, b: empty string}. With no query the signature is
                // taken over an empty map.
                String[] q = queries.split("&");

                for (int i=0;i<q.length;i++){
                    String[] cur = q[i].split("=");
                    if (cur.length<2){
                        paramsMap.put(q[i].split("=")[0],"");
                    }else {
                        paramsMap.put(q[i].split("=")[0],q[i].split("=")[1]);
                     }
                }
            }
            sign =RequestParams.getSign(paramsMap);
            // addQueryParameter encodes sign and appends it after the existing query, leaving the
            // earlier parameters as they were.
            builder.addQueryParameter("sign",sign);
            requestBuilder = request.newBuilder()
                    .method(request.method(),request.body());
            request = requestBuilder.url(builder.build()).build();
        }

        return chain.proceed(request);
    }


}
