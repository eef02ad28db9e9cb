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
import io.realm.internal.m;
import io.realm.internal.n;

public class Realm {
    private static RealmConfiguration defaultConfiguration;
    private static Map<Class<?>, LinkedHashMap<Object, y>> store = new HashMap<>();

    private final n schema;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.schema = configuration.schema;
    }

    /** init: a new process starts with an empty store. */
    public static synchronized void a(Context context) {
        store = new HashMap<>();
    }

    /** setDefaultConfiguration */
    public static synchronized void b(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** getDefaultInstance */
    public static synchronized Realm l() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        return new Realm(defaultConfiguration);
    }

    /** isClosed */
    public boolean i() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    /** beginTransaction */
    public void b() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /** commitTransaction */
    public void c() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    /** copyToRealmOrUpdate: stores the object, replacing the one with the same primary key. */
    public <E extends y> E b(E object) {
        checkWrite();
        return schema.a(this, object, true, new HashMap<y, m>());
    }

    /** createObject: makes and stores a new object with the given primary key. */
    public <E extends y> E a(Class<E> clazz, Object primaryKey) {
        checkWrite();
        E object = schema.a(clazz, this, null, schema.a(clazz, null), false, Collections.<String>emptyList());
        try {
            Field key = primaryKeyField(clazz);
            if (key == null) {
                throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
            }
            key.set(object, primaryKey);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        schema.a(this, object, new HashMap<y, Long>());
        return object;
    }

    /** delete: removes every object of the class. */
    public void b(Class<? extends y> clazz) {
        checkWrite();
        schema.a(clazz);
        synchronized (Realm.class) {
            objects(clazz).clear();
        }
    }

    /** where */
    public <E extends y> RealmQuery<E> a(Class<E> clazz) {
        checkOpen();
        schema.a(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /** Called by the mediator: stores object; without update an existing primary key is refused. */
    void put(y object, boolean update) {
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
            Map<Object, y> objects = objects(object.getClass());
            if (!update && objects.containsKey(key)) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
            objects.put(key, object);
        }
    }

    @SuppressWarnings("unchecked")
    <E extends y> List<E> all(Class<E> clazz) {
        checkOpen();
        synchronized (Realm.class) {
            return new ArrayList<>((java.util.Collection<E>) objects(clazz).values());
        }
    }

    private static LinkedHashMap<Object, y> objects(Class<?> clazz) {
        LinkedHashMap<Object, y> objects = store.get(clazz);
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
