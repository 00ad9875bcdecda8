package com.peldania.assist.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only responses where response.isSuccessful() is true reach onSuccess; any other response gets no
        // callback at all.
        if (response.isSuccessful()) {
            onSuccess(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String message = t.getMessage();

        // A throwable with a null message passes to onError unchanged.
        if (message != null) {
            // Messages from HttpStatusInterceptor match none of these patterns and pass to onError
            // unchanged.
            if (message.contains("<!doctype html>") || message.contains("unexpected end of stream ")) {
                onError(call, new Exception(
                        "Network error please check your internet connection."));
            } else if (message.contains("java.lang.IllegalStateException: Expected")) {
                onError(call, new Exception("Oops! Something went wrong. Please try again later."));
            } else {
                onError(call, t);
            }
        } else {
            onError(call, t);
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call, Throwable t);

}
