// Stand-in for Coollection's Query (not served): where() and orderBy() act on a copy of the collection, reading values through the named getter.
package com.wagnerandade.coollection.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * where() and orderBy() mutate one copied list; all() hands out that list, and a missing getter
 * throws IllegalArgumentException.
 */
public class Query<T> {

    private final List<T> items;

    public Query(Collection<T> collection) {
        items = new ArrayList<>(collection);
    }

    public Query<T> where(String getter, Predicate<Object> matcher) {
        items.removeIf(item -> !matcher.test(value(item, getter)));
        return this;
    }

    @SuppressWarnings("unchecked")
    public Query<T> orderBy(String getter) {
        items.sort(Comparator.comparing(item -> (Comparable<Object>) value(item, getter)));
        return this;
    }

    public List<T> all() {
        return items;
    }

    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }

    private static Object value(Object item, String getter) {
        try {
            return item.getClass().getMethod(getter).invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(getter, e);
        }
    }
}
