// Stand-in for Coollection (not served): queries over a collection by getter name, and the matchers they use.
package com.wagnerandade.coollection;

import com.wagnerandade.coollection.query.Query;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;

public class Coollection {

    public static <T> Query<T> from(Collection<T> collection) {
        return new Query<>(collection);
    }

    public static Predicate<Object> eq(Object value) {
        return v -> Objects.equals(v, value);
    }

    public static Predicate<Object> contains(String value) {
        return v -> ((String) v).contains(value);
    }

    public static Predicate<Object> lessThan(Number value) {
        return v -> ((Number) v).doubleValue() < value.doubleValue();
    }
}
