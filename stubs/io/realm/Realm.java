// Stand-in for the Realm database (its native core cannot load here): an in-memory store with real queries, sorting and transactions.
package io.realm;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Rows live per Realm file path (directory + name) for the life of the process, so every instance
 * of one configuration sees the same data. Stored rows are copies of what was written; queries
 * hand out the stored objects, and an update by key writes into them.
 */
public class Realm {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * No default configuration is set here, unlike Realm, whose init also installs one for
     * default.realm, so getDefaultInstance throws until setDefaultConfiguration has been called.
     */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store = STORES.get(defaultConfiguration.path);
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.path, store);
        }
        return new Realm(store);
    }

    /**
     * A closed instance still hands out a query here and fails only at findAll, findFirst or
     * count, unlike Realm, whose where already throws.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A nested call is not refused here, unlike Realm, which throws IllegalStateException, and the
     * inner call's finally also ends the outer write. An exception from the transaction keeps its
     * changes, unlike Realm, which cancels the transaction and rolls them back.
     */
    public void executeTransaction(Transaction transaction) {
        store.inTransaction = true;
        try {
            transaction.execute(this);
        } finally {
            store.inTransaction = false;
        }
    }

    /**
     * Stores a copy of each object. A row whose id equals the object's is updated in place instead
     * (no model has a @PrimaryKey; the field read from JSON "id" stands for it); a model without
     * one is appended.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> void copyToRealmOrUpdate(Iterable<E> objects) {
        for (E object : objects) {
            List<RealmObject> rows = table(object.getClass(), true);
            Field key = idField(object.getClass());
            E row = null;
            for (int i = 0; key != null && row == null && i < rows.size(); i++) {
                if (Objects.equals(read(key, rows.get(i)), read(key, object))) {
                    row = (E) rows.get(i);
                }
            }
            if (row == null) {
                try {
                    row = (E) object.getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
                rows.add(row);
            }
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        f.setAccessible(true);
                        try {
                            f.set(row, f.get(object));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        table(clazz, true).clear();
    }

    /** Ends this instance: later queries and writes through it fail; the rows stay for other instances. */
    public void close() {
        closed = true;
    }

    /** The class's rows; for a write, only inside a transaction. */
    List<RealmObject> table(Class<?> clazz, boolean write) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (write && !store.inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<RealmObject> rows = store.tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.tables.put(clazz, rows);
        }
        return rows;
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : clazz.getDeclaredFields()) {
            SerializedName json = f.getAnnotation(SerializedName.class);
            if (json != null && json.value().equals("id")) {
                f.setAccessible(true);
                return f;
            }
        }
        return field(clazz, "id", false);
    }

    static Field field(Class<?> clazz, String name, boolean required) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        if (required) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
        }
        return null;
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        boolean inTransaction;
    }
}
