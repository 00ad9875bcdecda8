/*
 * Builds one shared Retrofit implementation of ApiService on the first getInstance call and hands
 * it out afterwards. The OkHttp client runs a body-level logging interceptor and then
 * HttpStatusInterceptor, with a 60-second connect timeout and a 120-second read timeout. Gson is
 * lenient, so slightly malformed JSON still parses.
 */
package com.peldania.assist.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.peldania.assist.network.api.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    private static ApiClient instance;

    /**
     * This field is static and written only inside getInstance, so getApi has a value once
     * getInstance has run, which any caller holding an instance has done.
     */
    private static ApiService api;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(new HttpStatusInterceptor())
                    .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                    .readTimeout(120000L, TimeUnit.MILLISECONDS)
                    .build();

            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL can be overridden with the assist.api.url system property; the default
            // ends with a slash, which Retrofit requires.
            builder.baseUrl(System.getProperty("assist.api.url", "https://api.relief-portal.example/mobile/"));
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.client(httpClient);

            Retrofit retrofit = builder.build();

            api = retrofit.create(ApiService.class);
        }
        return instance;
    }


    public ApiService getApi() {
        return api;
    }
}
