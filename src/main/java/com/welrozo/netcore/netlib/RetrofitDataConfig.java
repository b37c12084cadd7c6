/*
 * Holds process-wide network settings in a lazily created singleton that HttpManager.Builder reads
 * on each build. initBuilder must be called first: it creates the bare OkHttp client and builders,
 * and stores the optional InterceptorImp and the application Context. Timeouts, retry settings and
 * the environment URL map are read at build time, so changes apply only to managers built
 * afterwards. The environment, the provider class and the Context are static and shared by every
 * build.
 */
package com.welrozo.netcore.netlib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitDataConfig {

    /**
     * Timeouts are in seconds, as HttpManager passes them with TimeUnit.SECONDS.
     */
    private int connectTimeout = 15;

    private int readTimeout = 15;

    private int writeTimeout = 15;

    /**
     * HttpManager uses this twice: as OkHttp's retryOnConnectionFailure and as the switch for
     * RetryIntercepter.
     */
    private boolean isRetryConnection = true;

    /**
     * Counts retries after the first attempt, so 3 allows up to 4 sends of a failing request.
     */
    private int maxRetry = 3;

    public boolean DEBUG = false;

    public static String sGAME = "game";
    public static String sBBS = "bbs";

    public static Context application;

    protected static Class<? extends IEnvProvider> mIEnvProvider;

    OkHttpClient.Builder okhttpBuilder;
    Retrofit.Builder retrofitBuilder;
    OkHttpClient okHttpClient;
    HttpManager.InterceptorImp interceptorImp;

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getBbsUrl() {
        return bbsUrl;
    }

    public void setBbsUrl(String bbsUrl) {
        this.bbsUrl = bbsUrl;
    }

    private String gameUrl;
    private String bbsUrl;

    private static Map<String,Object> baseUrlMap;
    private static Map<String, Object> envUrl = new HashMap<>();
    protected static UrlEnv mUrlEnv = UrlEnv.PRODUCT;

    /**
     * volatile so the double-checked read in getsInstance cannot see a partly constructed
     * instance.
     */
    static volatile RetrofitDataConfig retrofitDataConfig ;

    /**
     * Double-checked locking.
     */
    public static RetrofitDataConfig getsInstance(){
        if (retrofitDataConfig == null){
            synchronized (RetrofitDataConfig.class){
                if (retrofitDataConfig == null)
                    retrofitDataConfig = new RetrofitDataConfig();
            }
        }
        return retrofitDataConfig;
    }

    /**
     * Static, so switching environments affects every manager built afterwards; BaseUrlInterceptor
     * receives the value at build time.
     */
    public static void setEnvUrl(UrlEnv env){
        mUrlEnv = env;
    }

    /**
     * Keyed by the provider's class name, so a second instance of the same class replaces the
     * first.
     */
    public RetrofitDataConfig putEnv(IEnvProvider env){
        if (envUrl ==null)
            envUrl = new HashMap<>();
        envUrl.put(env.getClass().getName(),env);
        return this;
    }

    public RetrofitDataConfig initBuilder(HttpManager.InterceptorImp ip, Context context, boolean isDebug){
        // Calling initBuilder again discards the previous builders and client for all later
        // builds.
        okhttpBuilder = new OkHttpClient.Builder();
        retrofitBuilder = new Retrofit.Builder();
        okHttpClient = okhttpBuilder.build();
        this.interceptorImp = ip;
        RetrofitDataConfig.application = context;
        setDebug(isDebug);

        return this;
    }

    public HttpManager.InterceptorImp getInterceptorImp() {
        return interceptorImp;
    }

    public OkHttpClient.Builder getOkhttpBuilder() {
        return okhttpBuilder;
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static Map<String, Object> getBaseUrlMap() {
        return baseUrlMap;
    }

    public static Map<String, Object> getEnvUrl() {
        return envUrl;
    }
    public static void setIEnvProvide(Class<? extends IEnvProvider> classe){
        mIEnvProvider = classe;
    }

    public boolean isDEBUG() {
        return DEBUG;
    }

    public void setDebug(boolean debug) {
          this.DEBUG = debug;
    }

    /**
     * Setters on the singleton take effect only at the next HttpManager build.
     */
    public RetrofitDataConfig setTimeout(int connectime,int readTime, int writeTime ){
        this.connectTimeout = connectime;
        this.readTimeout = readTime;
        this.writeTimeout = writeTime;
        return this;
    }

    public RetrofitDataConfig setMaxRetry( int maxRetry ){

        this.maxRetry =maxRetry;
        return this;
    }

    public RetrofitDataConfig setIsRetry( boolean isRetry ){
        this.isRetryConnection = isRetry;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public boolean isRetryConnection() {
        return isRetryConnection;
    }

    public int getMaxRetry ( ) {
        return maxRetry;
    }


    /**
     * Each constant carries a fixed value, 1 to 3, exposed through getValue.
     */
    public enum UrlEnv{
        /**
         * 正式环境
         */
        PRODUCT(1),

        /**
         * 预接档环境
         */
        PRERELEASE(2),
        /**
         * 测试环境
         */
        TEST(3);

        UrlEnv(int value) {
            this.value = value;
        }
        private int value;

        public int getValue() {
            return value;
        }
    }
}
