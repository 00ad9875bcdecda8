// Stand-in for Play services' OptionalPendingResult: a PendingResult whose result may be read at once.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        // Never pending, unlike the library's.
        return true;
    }

    public R get() {
        return result;
    }
}
