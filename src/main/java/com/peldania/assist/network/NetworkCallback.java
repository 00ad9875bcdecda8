package com.peldania.assist.network;

import h.b_2;
import h.d_2;
import h.l;

public abstract class NetworkCallback<T> implements d_2<T> {

    @Override
    public void a(b_2<T> call, l<T> response) {
        // Only responses where response.b() is true reach onSuccess; any other response gets no
        // callback at all.
        if (response.b()) {
            onSuccess(call, response);
        }
    }

    @Override
    public void a(b_2<T> call, Throwable t) {
        String message = t.getMessage();

        // A throwable with a null message reaches neither callback.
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
        }
    }

    public abstract void onSuccess(b_2<T> call, l<T> response);

    public abstract void onError(b_2<T> call, Throwable t);

}
