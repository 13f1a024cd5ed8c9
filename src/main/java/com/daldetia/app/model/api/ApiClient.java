package com.daldetia.app.model.api;

import com.daldetia.app.model.util.EntityUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit service of the app. The base URL is ApiDefine.API_BASE_URL unless the system
 * property "api.base.url" names another one, e.g. a server on this machine.
 */
public final class ApiClient {

    public static final ApiService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", ApiDefine.API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create(EntityUtils.gson))
            .build()
            .create(ApiService.class);

    private ApiClient() {
    }
}
