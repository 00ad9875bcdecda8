// Stand-in for the Realm database: a query on one model class, matched and sorted by field name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> equalities = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        equalities.add(new Object[] {Realm.field(clazz, fieldName, true), value});
        return this;
    }

    /** Nulls come first in ascending order; equal values keep the order they were stored in. */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        // sortOrder is never read here, so every sort is ascending, unlike Realm, which sorts in
        // the order it is given.
        Field field = Realm.field(clazz, fieldName, true);
        order = Comparator.comparing(row -> (Comparable<Object>) Realm.read(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz, false)) {
            boolean matches = true;
            for (Object[] equality : equalities) {
                matches &= Objects.equals(Realm.read((Field) equality[0], row), equality[1]);
            }
            if (matches) {
                rows.add((E) row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
