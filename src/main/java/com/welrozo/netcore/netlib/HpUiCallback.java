/*
 * Wraps a Retrofit Callback so results reach an Activity only while it is alive. The Activity is
 * held weakly, and both callbacks return silently once it is collected or finishing. Otherwise an
 * HTTP 200 goes to onSuccessful, while any other code or a transport failure goes to onFail.
 */
package com.welrozo.netcore.netlib;

import android.app.Activity;

import com.welrozo.netcore.util.Logger;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HpUiCallback<T> implements Callback<T> {


    WeakReference<Activity> weakReference;
    public HpUiCallback(Activity activity){
        weakReference = new WeakReference<>(activity);
    }
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (weakReference.get() == null || weakReference.get().isFinishing())
            return;

        Logger.log("code:"+response.code());

        if (200 == response.code()){
            onSuccessful(response.body());
        }else {
            onFail(call, new Throwable("code:"+response.code()), response);
        }



    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (weakReference.get() == null || weakReference.get().isFinishing())
            return;
        Logger.log("code:"+t.getLocalizedMessage());
        onFail(call, t, null);
    }
    public abstract void onSuccessful(T data);

    /**
     * response is null when the call failed without an HTTP response.
     */
    protected void onFail(Call<T> call, Throwable t, Response<T> response){

    }
}
