/*
 * Stand-in for Realm (io.realm.Realm), whose Android build is native and does not load on the JVM.
 * A small working store: model objects are kept in memory, per class and primary key, for the
 * process, and shared by every instance. Only the members the app calls, under the names it
 * calls them.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

public class Realm {
    private static RealmConfiguration defaultConfiguration;
    private static Map<Class<?>, LinkedHashMap<Object, RealmModel>> store = new HashMap<>();

    private final RealmProxyMediator schema;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.schema = configuration.schema;
    }

    /** A new process starts with an empty store. */
    public static synchronized void init(Context context) {
        // Empties the store, so data lives only in memory until the next init; Realm keeps its
        // data in a file across init calls and process restarts.
        store = new HashMap<>();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        // Gives a new instance on each call, while Realm hands back a cached, reference-counted
        // instance per thread.
        return new Realm(defaultConfiguration);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    /** Stores the object, replacing the one with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        // The caller's own object is stored, so later edits to it change the stored data even
        // outside a transaction; Realm stores a copy and leaves the passed object unmanaged.
        return schema.copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /** Makes and stores a new object with the given primary key. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKey) {
        checkWrite();
        E object = schema.newInstance(clazz, this, null, schema.createColumnInfo(clazz, null), false, Collections.<String>emptyList());
        try {
            Field key = primaryKeyField(clazz);
            if (key == null) {
                throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
            }
            key.set(object, primaryKey);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        schema.insert(this, object, new HashMap<RealmModel, Long>());
        return object;
    }

    /** Removes every object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        schema.getSimpleClassName(clazz);
        synchronized (Realm.class) {
            objects(clazz).clear();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        schema.getSimpleClassName(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /** Called by the mediator: stores object; without update an existing primary key is refused. */
    void put(RealmModel object, boolean update) {
        checkWrite();
        Object key = object;
        try {
            Field field = primaryKeyField(object.getClass());
            if (field != null) {
                key = field.get(object);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        synchronized (Realm.class) {
            Map<Object, RealmModel> objects = objects(object.getClass());
            if (!update && objects.containsKey(key)) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
            objects.put(key, object);
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> all(Class<E> clazz) {
        checkOpen();
        synchronized (Realm.class) {
            return new ArrayList<>((java.util.Collection<E>) objects(clazz).values());
        }
    }

    private static LinkedHashMap<Object, RealmModel> objects(Class<?> clazz) {
        LinkedHashMap<Object, RealmModel> objects = store.get(clazz);
        if (objects == null) {
            objects = new LinkedHashMap<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
