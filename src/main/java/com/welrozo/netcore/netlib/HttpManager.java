/*
 * Assembles the OkHttp client and Retrofit instance used by the network layer. HttpManager.Builder
 * reads its starting builders from the RetrofitDataConfig singleton, so
 * RetrofitDataConfig.initBuilder must run before a Builder is made. build then stacks the full
 * interceptor chain, while buildUrl stacks only user agent and retry. Both store the result in a
 * static field, so getRetrofit on any HttpManager returns whatever the latest build produced.
 */
package com.welrozo.netcore.netlib;

import com.welrozo.netcore.interceptor.BaseUrlInterceptor;
import com.welrozo.netcore.interceptor.CommonInterceptor;
import com.welrozo.netcore.interceptor.ReceiveCookieInterceptor;
import com.welrozo.netcore.interceptor.RetryIntercepter;
import com.welrozo.netcore.interceptor.SendCookieInterceptor;
import com.welrozo.netcore.interceptor.SignInterceptor;
import com.welrozo.netcore.interceptor.UserAgentInterceptor;
import com.welrozo.netcore.request.InitParams;
import com.welrozo.netcore.util.HPDeviceInfo;
import com.welrozo.netcore.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    public static final int HTTP_MANGER_CIRCLE = 10010;
    private String baseUrl;
    private boolean isShowLoading = false;
    private int isShowLoadingType = HTTP_MANGER_CIRCLE;

    private HttpManager(String baseUrl, boolean isShowLoading, int isShowLoadingType) {
        this.baseUrl = baseUrl;
        this.isShowLoading = isShowLoading;
        this.isShowLoadingType = isShowLoadingType;
    }

    /**
     * Static, so every Builder and HttpManager shares them; each Builder constructor refreshes the
     * first three from the config singleton.
     */
    private static OkHttpClient.Builder okhttpBuilder ;
    private static Retrofit.Builder retrofitBuilder ;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit ;


    public Retrofit getRetrofit() {
        return retrofit;
    }


    /**
     * Lets the app provide its own parameter interceptor through RetrofitDataConfig; build uses it
     * in place of a new CommonInterceptor.
     */
    public interface InterceptorImp{
        Interceptor getInterceptor();
    }

    public static final class Builder{
        /**
         * 默认请求超时时间（秒）
         */
        private static final int DEFAULT_TIMEOUT = 15;
        private String baseUrl;
        private boolean isLog =false;
        private boolean isShowLoading = false;
        private int isShowLoadingType =HTTP_MANGER_CIRCLE;
        private InitParams initParams;
        /**
         * 是否由 CommonInterceptor 添加客户端参数
         */
        private boolean isAddClientParams = true;
        private Converter.Factory converterFactory;
        InterceptorImp interceptorImpl;
        private Map<String, Object> map = new HashMap<>();
        private RetrofitDataConfig retrofitDataConfig;

        /**
         * Reading the config here means a Builder made before initBuilder sees a null
         * okhttpBuilder, and build rejects it with IllegalStateException.
         */
        public Builder() {
            okhttpBuilder = RetrofitDataConfig.getsInstance().getOkhttpBuilder();
            retrofitBuilder = RetrofitDataConfig.getsInstance().getRetrofitBuilder();
            okHttpClient = RetrofitDataConfig.getsInstance().getOkHttpClient();
            retrofitDataConfig = RetrofitDataConfig.getsInstance();
        }
        public HttpManager.Builder retrofitDataConfig(RetrofitDataConfig config){
            this.retrofitDataConfig = config;
            return this;
        }


        public HttpManager.Builder baseUrl(String url){
            this.baseUrl = url;
            return this;
        }

        public HttpManager.Builder initParams(InitParams init){
            this.initParams = init;
            return this;
        }

        /**
         * Builder is final, so protected gives package access only; callers outside this package
         * reach it through HpProvider.createProvider.
         */
        protected HttpManager.Builder isAddClientParams(boolean isAddClientParams){
            this.isAddClientParams = isAddClientParams;
            return this;
        }

        /**
         * Stores the class in a static field of RetrofitDataConfig, so it applies to every later
         * build, not just this Builder's.
         */
        public HttpManager.Builder createIEnvProvider(Class<? extends IEnvProvider> classe){
            RetrofitDataConfig.setIEnvProvide(classe);
            return this;
        }

        public HttpManager build(){

            if (okhttpBuilder == null)
                throw new IllegalStateException("okhttpBuilder required.");

            if (retrofitBuilder == null)
                throw new IllegalStateException("retrofitBuilder required.");


            if (retrofitDataConfig == null)
                retrofitDataConfig = RetrofitDataConfig.getsInstance();

            if(converterFactory !=null)
                retrofitBuilder.addConverterFactory(converterFactory);

            Interceptor interceptor ;

            // An InterceptorImp that returns null counts as absent, and then InitParams is
            // required to make a CommonInterceptor. A supplied CommonInterceptor gets this
            // Builder's InitParams only when they are non-null, and any CommonInterceptor gets the
            // isAddClientParams flag.
            if (retrofitDataConfig.getInterceptorImp() == null || retrofitDataConfig.getInterceptorImp().getInterceptor() == null){
                if (initParams == null )
                    throw  new IllegalStateException("initParams must be not null.");
                interceptor = new CommonInterceptor(initParams);
            }else {
                interceptor =  retrofitDataConfig.getInterceptorImp().getInterceptor();
                if (initParams!= null && interceptor instanceof CommonInterceptor)
                    ((CommonInterceptor)interceptor).setInitParams(initParams);
            }

            if (interceptor instanceof CommonInterceptor)
                ((CommonInterceptor)interceptor).isAddClientParams(isAddClientParams);

            HttpLoggingInterceptor logging =
                    new HttpLoggingInterceptor(

                            new HttpLoggingInterceptor.Logger() {
                                @Override
                                public void log(String message) {
                                    Logger.log( message);
                                }
                            });
            // BODY level logs the headers and full bodies of each call through Logger.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Starts from the config's base client each time, which initBuilder builds bare, so
            // interceptors from an earlier build do not stack up on this one.
            okhttpBuilder = okHttpClient.newBuilder();

            // Application interceptors run in the order added: BaseUrlInterceptor first, then user
            // agent, cookies, the parameter interceptor and signing, so sign is computed after the
            // parameter interceptor has run. Logging wraps the retry loop, so it records one
            // request and the final response rather than each attempt. The client handed to
            // ReceiveCookieInterceptor is built when its argument is evaluated, so it carries the
            // timeouts and the first two interceptors but none added after them.
            okhttpBuilder.connectTimeout(retrofitDataConfig.getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(retrofitDataConfig.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(retrofitDataConfig.getWriteTimeout(), TimeUnit.SECONDS)
                    .retryOnConnectionFailure(retrofitDataConfig.isRetryConnection())
                    .addInterceptor(new BaseUrlInterceptor(RetrofitDataConfig.getEnvUrl(),RetrofitDataConfig.mUrlEnv,RetrofitDataConfig.mIEnvProvider))
                    .addInterceptor(new UserAgentInterceptor(HPDeviceInfo.getUserAgent(RetrofitDataConfig.application)))
                    .addInterceptor(new ReceiveCookieInterceptor(RetrofitDataConfig.application, okhttpBuilder.build()))
                    .addInterceptor(new SendCookieInterceptor(RetrofitDataConfig.application))
                    .addInterceptor(interceptor)
                    .addInterceptor(new SignInterceptor())
                    .addInterceptor(logging)
                    .addInterceptor(new RetryIntercepter(
                            retrofitDataConfig.getMaxRetry(),retrofitDataConfig.isRetryConnection()));

            // Service paths and relative @Url values resolve against this base URL.
            retrofitBuilder.baseUrl("https://games.mobileapi.welrozo.com/")
                    .client(okhttpBuilder.build());

            retrofit =  retrofitBuilder.addConverterFactory(GsonConverterFactory.create()).build();

            return new HttpManager(baseUrl,isShowLoading,isShowLoadingType);
        }


        /**
         * Reduced chain with only user agent and retry, so no cookies, parameters or signature are
         * added; the config's base client must already exist.
         */
        public HttpManager buildUrl(){

            okhttpBuilder = okHttpClient.newBuilder();

            okhttpBuilder.connectTimeout(retrofitDataConfig.getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(retrofitDataConfig.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(retrofitDataConfig.getWriteTimeout(), TimeUnit.SECONDS)
                    .retryOnConnectionFailure(retrofitDataConfig.isRetryConnection())
                    .addInterceptor(new UserAgentInterceptor(HPDeviceInfo.getUserAgent(RetrofitDataConfig.application)))
                    .addInterceptor(new RetryIntercepter(
                            retrofitDataConfig.getMaxRetry(),retrofitDataConfig.isRetryConnection()));

            retrofitBuilder.baseUrl("https://games.mobileapi.welrozo.com/1/7.5.8/")
                    .client(okhttpBuilder.build());

            retrofit =  retrofitBuilder.addConverterFactory(GsonConverterFactory.create()).build();

            return new HttpManager(baseUrl,isShowLoading,isShowLoadingType);
        }
    }
}
