/*
 * Each call builds a new Retrofit for the given base URL, with RxJava call adapters and Gson
 * conversion registered. Retrofit rejects a base URL whose path does not end in a slash.
 */
package it.solsatro.iptvmobile.Networks;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance behind APIService: Gson replies and RxJava Observables.
 */
public class RetrofitClient
{
    public static Retrofit getClient(String baseUrl)
    {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
