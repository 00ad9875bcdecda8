/*
 * Gives each repository subclass the shared ApiService from ApiClient, fetched once at
 * construction.
 */
package com.peldania.assist.base;

import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.api.ApiService;

public abstract class BaseRepository {

    protected ApiService api;

    protected BaseRepository() {
        api = ApiClient.getInstance().getApi();
    }

}
