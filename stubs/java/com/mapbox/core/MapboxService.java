// Stand-in for mapbox-sdk-core's MapboxService (the core jar is left out with the fork's Constants): a Retrofit service base.
package com.mapbox.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds, once, the Retrofit service of type S at baseUrl() with Gson; T is the result type of
 * initializeCall. Answers of enqueued calls arrive on the main thread, as Retrofit delivers them on
 * Android.
 *
 * @param <T> the response type of the service's own call
 * @param <S> the Retrofit interface
 */
public abstract class MapboxService<T, S> {

    private final Class<S> serviceType;
    private S service;

    public MapboxService(Class<S> serviceType) {
        this.serviceType = serviceType;
    }

    protected abstract String baseUrl();

    protected abstract Call<T> initializeCall();

    protected S getService() {
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(new OkHttpClient())
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
            service = retrofit.create(serviceType);
        }
        return service;
    }
}
