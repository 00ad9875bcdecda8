/*
 * Same envelope with a single T as data; getData returns null until deserialization fills it.
 */
package com.peldania.assist.http.models.base;

public class Wrapper<T> extends BaseAPI {
    private T data;

    public Wrapper(int responseCode, System system) {
        super(responseCode, system);
    }

    public T getData() {
        return data;
    }
}
