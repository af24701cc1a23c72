// Stand-in for the host's HTTP client: a Gson Retrofit per base URL.
package com.yy.common.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public Retrofit baseUrl(String url) {
        return retrofits.computeIfAbsent(url, u -> new Retrofit.Builder()
                .baseUrl(u)
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }
}
