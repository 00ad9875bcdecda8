/*
 * Response envelope holding a list of T in data, which no constructor or setter assigns.
 */
package com.peldania.assist.http.models.base;

import java.util.List;

public class ListWrapper<T> extends BaseAPI {

    private List<T> data;

    public ListWrapper(int responseCode, System system) {
        super(responseCode, system);
    }

    public List<T> getData() {
        return data;
    }
}
