/*
 * A lazily created singleton that makes a blocking HTTP request and returns the response body as a
 * UTF-8 string. Connect and read timeouts are 3 seconds each. fetch issues a GET. sendRequest also
 * handles POST by writing CarrierHelper.mapToQuery's output as a form body. A non-200 status and
 * any exception both yield "", the same as an empty body. Because it blocks, it runs off the main
 * thread, as SettingsFetchTask does from doInBackground.
 */
package com.bytedance.sdk.onekeylogin.library.net;

import android.text.TextUtils;

import com.bytedance.sdk.onekeylogin.library.device.CarrierHelper;
import com.bytedance.sdk.onekeylogin.library.log.OneKeyLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpRequester {

    private static HttpRequester instance;

    private HttpRequester() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static HttpRequester getInstance() {
        if (instance == null) {
            synchronized (HttpRequester.class) {
                if (instance == null) {
                    instance = new HttpRequester();
                }
            }
        }
        return instance;
    }

    /**
     * The method name is compared without regard to case, so "post" and "POST" both send a body.
     * The map is read only for POST.
     */
    private String sendRequest(String urlStr, String method, Map<String, String> map) {

        String result = "";

        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod(method);
            connection.setUseCaches(false);

            connection.setRequestProperty("Charset", "UTF-8");

            // Output must be enabled and headers set before connect(), because HttpURLConnection
            // rejects these changes once connected.
            if (method.toLowerCase().equals("post")) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);
            }

            connection.connect();

            // The body is written between connect and getResponseCode, which completes the
            // request. An empty query writes nothing.
            if (method.toLowerCase().equals("post")) {
                String query = CarrierHelper.mapToQuery(map);
                if (!TextUtils.isEmpty(query)) {
                    OutputStream os = connection.getOutputStream();
                    os.write(query.getBytes());
                    os.flush();
                    os.close();
                }
            }

            // Only status 200 reads the body; any other code, including another 2xx, returns "".
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream is = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buff, 0, buff.length)) != -1) {
                    bos.write(buff, 0, len);
                }

                bos.flush();
                result = bos.toString("UTF-8");

                bos.close();
                is.close();
            }
        } catch (Exception e) {
            // Malformed URLs, timeouts and I/O errors all end here and return "".
            e.printStackTrace();
            OneKeyLog.error(e.getMessage());
        }
        return result;
    }

    public String fetch(String urlStr) {
        return sendRequest(urlStr, "GET", null);
    }

}
