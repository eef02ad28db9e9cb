/*
 * Stand-in for Realm's Table (see io.realm.Realm): the columns of a model class, one per field.
 */
package io.realm.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.RealmFieldType;
import io.realm.RealmModel;

public class Table {
    private final Class<?> clazz;
    private final List<Field> columns = new ArrayList<>();

    public Table(Class<?> clazz) {
        this.clazz = clazz;
        // Column indexes follow the order getDeclaredFields gives, which Java leaves unspecified,
        // whereas Realm's tables take their columns from the stored schema.
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
    }

    /** the class name */
    public String getClassName() {
        return clazz.getSimpleName();
    }

    /** the index of a column, or -1 */
    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getName().equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    /** the type of a column */
    public RealmFieldType getColumnType(long columnIndex) {
        Class<?> type = columns.get((int) columnIndex).getType();
        if (type == String.class) {
            return RealmFieldType.STRING;
        } else if (type == boolean.class || type == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        } else if (type == Date.class) {
            return RealmFieldType.DATE;
        } else if (type == float.class || type == Float.class) {
            return RealmFieldType.FLOAT;
        } else if (type == double.class || type == Double.class) {
            return RealmFieldType.DOUBLE;
        } else if (type == byte[].class) {
            return RealmFieldType.BINARY;
        } else if (RealmModel.class.isAssignableFrom(type)) {
            return RealmFieldType.OBJECT;
        } else if (List.class.isAssignableFrom(type)) {
            return RealmFieldType.LIST;
        }
        return RealmFieldType.INTEGER;
    }

    /** the table a link column points to */
    public Table getLinkTarget(long columnIndex) {
        return new Table(columns.get((int) columnIndex).getType());
    }

    /** the value of a column in one object */
    public Object getValue(long columnIndex, Object object) {
        try {
            return columns.get((int) columnIndex).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
