package com.welrozo.netcore.request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import org.json.JSONObject;

public class RequestParams {

    /**
     * 添加表单参数；null 值作为空字符串加入
     */
    public static void putParams(FormBody.Builder builder, String key, String value) {
        // OkHttp does not accept a null form value, so null is sent as an empty value.
        builder.add(key, value == null ? "" : value);
    }

    /**
     * 添加 url 查询参数
     */
    public static void putParams(HttpUrl.Builder builder, String key, String value) {
        // OkHttp adds a null value as the bare name with no "=value".
        builder.addQueryParameter(key, value);
    }

    /**
     * The sign is the lowercase hex MD5 of all parameters sorted by name and joined as
     * name=value pairs with "&". Values are taken as given, so encoded input is signed encoded.
     */
    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys by String.compareTo, so uppercase comes before lowercase and a null
        // key throws. {b=2, a=1} signs "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is appended as the text "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff yields two hex digits per byte, so the sign is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 将 JSON 顶层字段转为签名参数，嵌套对象和数组取其 JSON 文本
     */
    public static Map<String, String> jsonToParams(JSONObject object) {
        // Key order does not matter here, since getSign sorts.
        Map<String, String> params = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, object.optString(key));
        }
        return params;
    }
}
