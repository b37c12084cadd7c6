/*
 * Uploads batches of stored JSON records to the server and deletes them from the local database.
 * sendHttpRequest calls encodeData, which drops null entries, deletes rows with empty JSON, joins
 * the rest into one JSON array, checks it with validate, then gzips and Base64-encodes it. The
 * encoded text is POSTed as a form body; a 2xx response deletes the batch through DbAdapter, and
 * any other status or an IOException leaves the rows for a later attempt. closeStream always
 * releases the streams and the connection afterwards.
 */
package com.welrozo.consumer.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welrozo.generator.core.data.DbAdapter;
import com.welrozo.generator.core.data.LocalDbBean;
import com.welrozo.generator.utils.Base64Coder;
import com.welrozo.generator.utils.HPAppInfo;
import com.welrozo.generator.utils.HPDeviceInfo;
import com.welrozo.generator.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class NetConsumer {

    public static final String CHARSET_UTF8 = "UTF-8";
    private final Gson gson;
    private Context context;
    private static NetConsumer mInstance;

    private NetConsumer(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * Singleton: only the Context from the first call is kept.
     */
    public static NetConsumer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (NetConsumer.class) {
                if (mInstance == null) {
                    mInstance = new NetConsumer(context);
                }
            }
        }
        return mInstance;
    }

    public void sendHttpRequest(String urlPath, List<LocalDbBean> data) {
        // The result only produces a log line; the request is still attempted, and a lack of
        // network shows up as an IOException below.
        if (!HPDeviceInfo.isNetworkAvailable(context)) {
            LogUtil.e("please check network");
        }
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        BufferedOutputStream bufferedOutput = null;
        String dataString;

        try {
            dataString = encodeData(data);
            // A null or empty result means the batch did not form a valid JSON array or object, so
            // its rows are deleted and not retried.
            if (TextUtils.isEmpty(dataString)) {
                DbAdapter.getInstance(context).clearDBDatas(data);
                return;
            }
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            if (null == conn) {
                LogUtil.e(String.format("can not connect %s, it shouldn't happen", url.toString()));
                return;
            }
            conn.setRequestProperty("User-Agent","hupu/" + HPAppInfo.getVersionName(context) + " "
                    + System.getProperty("http.agent"));
            //设置是否向HttpURLConnection输出，前面要加post
            conn.setDoOutput(true);
            //设置是否从HttpURLConnection输入
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Both connecting and reading give up after 30 seconds and throw, which leaves the
            // rows in the database.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            //设置请求方法post
            conn.setRequestMethod("POST");
            //写死的aKey
            conn.setRequestProperty("a_key","YOUR_A_KEY");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "UTF-8");

            //设置内容长度
            conn.setRequestProperty("Content-Length", String.valueOf(dataString.length()));
            //获取HttpURLConnection的输出流
            out = conn.getOutputStream();
            // The body is the Base64 text written as UTF-8; Base64 is ASCII, so its byte count
            // equals the character count sent as Content-Length.
            bufferedOutput = new BufferedOutputStream(out);
            //将数据写到缓存中
            bufferedOutput.write(dataString.getBytes(CHARSET_UTF8));
            //刷新缓存
            bufferedOutput.flush();
            //响应码
            int responseCode = conn.getResponseCode();
            LogUtil.d("responseCode: " + responseCode);
            // HttpURLConnection throws FileNotFoundException from getInputStream for error
            // statuses, so the error stream is read instead to log the body.
            try {
                in = conn.getInputStream();
            } catch (FileNotFoundException e) {
                in = conn.getErrorStream();
            }
            byte[] responseBody = new byte[0];
            if (in != null) {
                responseBody = slurp(in);
                // Set to null after closing so that closeStream in the finally block does not
                // close it a second time.
                in.close();
                in = null;
            }

            LogUtil.d(new String(responseBody, CHARSET_UTF8));

            // Only a 2xx status deletes the rows; 3xx, 4xx and 5xx statuses keep them for the next
            // trigger.
            if (responseCode >= 200 && responseCode < 300) {
                DbAdapter.getInstance(context).clearDBDatas(data);
                LogUtil.e("uploading data to server success");
            } else {
                LogUtil.e("uploading data but server is error");
            }
        } catch (IOException e) {
            // Only IOException is caught here, and the batch rows are left in place.
            LogUtil.printStackTrace(e);
        } finally {
            //关闭所有连接
            closeStream(bufferedOutput, out, in, conn);
        }
    }

    /**
     * Reads the stream to its end in 8 KB chunks and returns every byte read; it does not close
     * the stream.
     */
    private static byte[] slurp(final InputStream inputStream) throws IOException {
        ByteArrayOutputStream bufferedOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            bufferedOutputStream.write(buffer, 0, len);
        }
        bufferedOutputStream.flush();
        return bufferedOutputStream.toByteArray();
    }

    private void closeStream(BufferedOutputStream bufferedOutput, OutputStream out,
                             InputStream in, HttpURLConnection conn) {
        // Each close has its own try so that one failure cannot stop the later streams or the
        // connection from being released.
        if (bufferedOutput != null) {
            try {
                bufferedOutput.close();
            } catch (Exception e2) {
                LogUtil.e(e2.getMessage());
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception e2) {
                LogUtil.e(e2.getMessage());
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Produces the gzipped, Base64-encoded JSON array of the records, or null when the joined text
     * is not valid JSON or the encoding lacks the expected prefix.
     */
    private String encodeData(List<LocalDbBean> datas) throws IOException {
        StringBuilder sb = new StringBuilder();
        List<LocalDbBean> beans = new ArrayList<>();
        for (LocalDbBean bean : datas) {
            if (bean == null) {
                continue;
            }
            if (TextUtils.isEmpty(bean.json)) {
                // A row with empty JSON is deleted at once instead of being sent.
                DbAdapter.getInstance(context).clearItemData(bean);
                continue;
            }

            beans.add(bean);
        }

        // Joins the records into an array. For example, records {"a":1} and {"b":2} give
        // [{"a":1},{"b":2}], and a single record gives [{"a":1}] because it is both the first and
        // the last.
        for (int i = 0; i < beans.size(); i++) {
            LocalDbBean bean = beans.get(i);
            if (i == 0) {
                sb.append("[");
            }

            if (!TextUtils.isEmpty(bean.json)) {
                sb.append(bean.json);
                if (i != beans.size() - 1) {
                    sb.append(",");
                } else {
                    sb.append("]");
                }
            }
        }
        String finalString = sb.toString();
        // A single malformed record makes the whole array fail parsing, so the entire batch
        // returns null and is then deleted by the caller.
        if (!validate(finalString)) {
            return null;
        }

        LogUtil.d("foreground:start to upload -> network:" + finalString);

        byte[] dataByte;

        // 压缩
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(finalString.getBytes(CHARSET_UTF8).length);
        // Closing the gzip stream writes its remaining data and trailer, so it has to happen
        // before toByteArray reads the buffer.
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gzipOutputStream.write(finalString.getBytes(CHARSET_UTF8));
        gzipOutputStream.close();
        dataByte = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        // Base64 编码
        String base64 = new String(Base64Coder.encode(dataByte));
        // 判断是否是H4sI  如果格式不对 则为无用数据
        if (!TextUtils.isEmpty(base64) && base64.startsWith("H4sI")) {
            return base64;
        }
        return null;
    }

    /**
     * True only when the text parses with Gson into a JSON object or array; parse exceptions and
     * other element kinds give false.
     */
    public static boolean validate(String value) {
        JsonParser parser;
        JsonElement element;
        try {
            parser = new JsonParser();
            element = parser.parse(value);
        } catch (Exception e) {
            return false;
        }
        if (element == null) {
            return false;
        }
        // A bare string or number parses without error but is still rejected here.
        return element.isJsonObject() || element.isJsonArray();
    }
}
