/*
 * Stand-in for Realm's RealmQuery (see Realm.java). A field name is resolved through
 * io.realm.internal.a.b_2 over a Table of the model class, so an unknown field is refused.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import io.realm.internal.Table;
import io.realm.internal.a.c_2;

public class RealmQuery<E extends y> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<long[]> paths = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = new Table(clazz);
    }

    /** equalTo */
    public RealmQuery<E> a(String fieldName, String value) {
        c_2 field = c_2.a(table, fieldName, EnumSet.of(RealmFieldType.STRING));
        paths.add(field.b());
        values.add(value);
        return this;
    }

    /** findFirst: the first match, or null. */
    public E b() {
        List<E> matches = a();
        return matches.isEmpty() ? null : matches.get(0);
    }

    /** findAll */
    public RealmResults<E> a() {
        RealmResults<E> results = new RealmResults<>();
        for (E object : realm.all(clazz)) {
            if (matches(object)) {
                results.add(object);
            }
        }
        return results;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < paths.size(); i++) {
            Object value = object;
            Table current = table;
            long[] path = paths.get(i);
            for (int j = 0; j < path.length && value != null; j++) {
                value = current.a(path[j], value);
                if (j < path.length - 1) {
                    current = current.c(path[j]);
                }
            }
            Object expected = values.get(i);
            if (expected == null ? value != null : !expected.equals(value)) {
                return false;
            }
        }
        return true;
    }
}
