/*
 * Turns four HTTP status codes into IOExceptions inside the OkHttp chain, so Retrofit reports them
 * through a callback's onFailure rather than onResponse; any other status, including other errors,
 * passes through unchanged.
 */
package com.peldania.assist.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpStatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        switch (response.code()) {
            case 401:
                // Each throwing case closes the response first, because the caller never receives
                // it and its body would otherwise keep the connection held.
                response.close();
                throw new IOException(
                        "You are not authorized to perform that operation.");
            case 408:
                response.close();
                throw new IOException("Connection Timeout");
            case 500:
                response.close();
                throw new IOException(
                        "The server encountered an error. Please try again later.");
            case 503:
                response.close();
                throw new IOException(
                        "Server is temporarily unavailable. Please try again later.");
            default:
                break;
        }
        return response;
    }

}
