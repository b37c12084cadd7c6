/*
 * Builds Retrofit service proxies over the OkHttp client that HttpManager.Builder assembles. An
 * instance keeps the Retrofit read from HttpManager at construction, or the one set through
 * createNetWork, and creates services from it. The static createProvider variants build a fresh
 * HttpManager per call and return a service from it at once. The constructors and createProvider
 * rely on RetrofitDataConfig.initBuilder having run first.
 */
package com.welrozo.netcore.netlib;

import com.welrozo.netcore.request.InitParams;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 通过 HttpManager 创建 Retrofit 接口实例
 */

public class HpProvider implements IProvider {

    Retrofit retrofit;

    /**
     * Without InitParams, build succeeds only if the shared config supplies an interceptor through
     * its InterceptorImp; otherwise it throws IllegalStateException.
     */
    public HpProvider(){

        HttpManager.Builder httpBuilder = new HttpManager.Builder();
        HttpManager   httpManager = httpBuilder.build();
        retrofit = httpManager.getRetrofit();

    }

    public HpProvider(InitParams initParams){

        HttpManager.Builder httpBuilder = new HttpManager.Builder();
        HttpManager   httpManager = httpBuilder.initParams(initParams).build();
        retrofit = httpManager.getRetrofit();

    }

    public <T> T create(Class<T> tClass) {

        if (retrofit == null )
            throw new IllegalStateException("retrofit is null");

        return retrofit.create(tClass);
    }

    @Override
    public void createNetWork(Retrofit.Builder builder) {

        retrofit = builder.addConverterFactory(GsonConverterFactory.create()).build();
    }


    public static <T> T createProvider(Class<? extends IEnvProvider> iEnvProvider, Class<T> tClass){
        HttpManager.Builder httpBuilder = new HttpManager.Builder();
        HttpManager httpManager = httpBuilder
                .createIEnvProvider(iEnvProvider)
                .build();
        return httpManager.getRetrofit().create(tClass);
    }

    public static <T> T createProvider(Class<? extends IEnvProvider> iEnvProvider, Class<T> tClass, RequestType type){

        // NORREQUEST takes the reduced buildUrl chain and ignores iEnvProvider, so no environment
        // provider is registered and no base-URL, cookie or sign interceptors run.
        if (type == RequestType.NORREQUEST){
          return  new HttpManager.Builder().buildUrl().getRetrofit().create(tClass);
        }
        return createProvider(iEnvProvider, tClass);
    }

    public static <T> T createProvider(Class<? extends IEnvProvider> iEnvProvider, Class<T> tClass, InitParams initParams){
        HttpManager.Builder httpBuilder = new HttpManager.Builder();
        HttpManager   httpManager = httpBuilder.initParams(initParams)
                .createIEnvProvider(iEnvProvider)
                .build();
        return httpManager.getRetrofit().create(tClass);
    }
    /**
     * isAddClientParams reaches CommonInterceptor only when build ends up using one.
     */
    public static <T> T createProvider(Class<? extends IEnvProvider> iEnvProvider, Class<T> tClass, boolean isAddClientParams){
        HttpManager.Builder httpBuilder = new HttpManager.Builder();
        HttpManager httpManager = httpBuilder.isAddClientParams(isAddClientParams)
                .createIEnvProvider(iEnvProvider)
                .build();
        return httpManager.getRetrofit().create(tClass);
    }

    public static <T> T createProvider(Class<? extends IEnvProvider> iEnvProvider, Class<T> tClass, InitParams initParams, boolean isAddClientParams){

        HttpManager.Builder httpBuilder = new HttpManager.Builder();
        HttpManager httpManager = httpBuilder.initParams(initParams)
                .isAddClientParams(isAddClientParams)
                .createIEnvProvider(iEnvProvider)
                .build();
        return httpManager.getRetrofit().create(tClass);
    }

    public enum RequestType{
        HPREQUEST,
        NORREQUEST
    }
}
