/*
 * Stand-in for Realm's RealmQuery (see Realm.java). A field name is resolved through
 * io.realm.internal.fields.DynamicFieldDescriptor over a Table of the model class, so an unknown field
 * is refused.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import io.realm.internal.Table;
import io.realm.internal.fields.FieldDescriptor;

public class RealmQuery<E extends RealmModel> {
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

    public RealmQuery<E> equalTo(String fieldName, String value) {
        FieldDescriptor field = FieldDescriptor.createStandardFieldDescriptor(table, fieldName, EnumSet.of(RealmFieldType.STRING));
        paths.add(field.getColumnIndices());
        values.add(value);
        return this;
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> matches = findAll();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        // Builds a list copied at call time that does not follow later changes, unlike Realm's
        // RealmResults, which stay live and update themselves.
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
                value = current.getValue(path[j], value);
                if (j < path.length - 1) {
                    current = current.getLinkTarget(path[j]);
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
