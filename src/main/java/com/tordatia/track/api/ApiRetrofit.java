/*
 * Lazily creates one ApiRetrofit. On every getApiService call it returns the cached Retrofit
 * proxy, unless the base address reported by Getmtdate has changed, in which case it builds a new
 * proxy on the same shared Getmtdate.client. Callers should fetch the service per request rather
 * than keep it, so that a change of server takes effect.
 */
package com.tordatia.track.api;

import com.tordatia.track.utils.Getmtdate;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit ApiService for the current server base; a new one is built when the base changes.
 */
public class ApiRetrofit {
    private static ApiRetrofit instance;
    private String baseUrl;
    private ApiService apiService;

    public static synchronized ApiRetrofit getInstance() {
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    /**
     * Synchronized so that two threads cannot both see a changed base and build twice, and so that
     * baseUrl and apiService always change together.
     */
    public synchronized ApiService getApiService() {
        String base = Getmtdate.baseUrl();
        if (apiService == null || !base.equals(baseUrl)) {
            // Retrofit requires a base ending in a slash, hence the appended one. Scalars is added
            // before Gson: converters are tried in order, and scalars only takes String and
            // primitive bodies such as abStatusVest's, leaving entity types to Gson.
            apiService = new Retrofit.Builder()
                    .baseUrl(base + "/")
                    .client(Getmtdate.client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Recorded only after a build succeeds, so a failed build is tried again on the next
            // call.
            baseUrl = base;
        }
        return apiService;
    }
}
