// Stand-in for Play services' data buffers: the items a call produced, with that call's status.
package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/**
 * Holds items in a plain list, which release() empties; later counts see zero.
 */
public abstract class AbstractDataBuffer<T> implements Iterable<T>, Result {
    private final List<T> items;
    private final Status status;

    protected AbstractDataBuffer(List<T> items, Status status) {
        this.items = items;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public void release() {
        items.clear();
    }
}
