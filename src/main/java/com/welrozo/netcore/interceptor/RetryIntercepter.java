package com.welrozo.netcore.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求失败时重新发送，最多重试 maxRetry 次
 */
public class RetryIntercepter implements Interceptor{
    /**
     * 设置重试次数
     */
    public int maxRetry = 3;
    private boolean isRetry = true;

    public RetryIntercepter(int maxRetry,boolean isRetry){
        this.maxRetry = maxRetry;
        this.isRetry = isRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException{

        //retry标记
        boolean responseOK ;
        int retryNum = 0;
        Request request = chain.request();
        // The first attempt always runs, even when maxRetry is zero or negative.
        Response response = chain.proceed(request);
        responseOK = response.isSuccessful();
        Log.v("zwb","num:"+retryNum);
        // Only unsuccessful responses are retried, and only while isRetry is set; with maxRetry 3
        // the request is sent at most 4 times in total. Each failed response is closed before the
        // next attempt, as OkHttp requires.
        while ((!responseOK && isRetry)&& retryNum < maxRetry){
            retryNum ++;
            Log.i("zwb","num:"+retryNum);
            response.close();
            response = chain.proceed(request);
            responseOK = response.isSuccessful();
        }

        return response;
    }
}
