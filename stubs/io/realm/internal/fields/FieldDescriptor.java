/*
 * Stand-in for Realm's FieldDescriptor (see io.realm.Realm): resolves a query's field path, such
 * as "name" or "owner.name", to column indices. DynamicFieldDescriptor walks the path; the checks
 * are here.
 */
package io.realm.internal.fields;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

public abstract class FieldDescriptor {
    private static final Set<RealmFieldType> LINK_TYPES = EnumSet.of(RealmFieldType.OBJECT, RealmFieldType.LIST);

    private final String type;
    private final Set<RealmFieldType> validColumnTypes;
    private final Set<RealmFieldType> validLinkTypes;
    private long[] columnIndices;

    protected FieldDescriptor(String type, Set<RealmFieldType> validColumnTypes, Set<RealmFieldType> validLinkTypes) {
        this.type = type;
        this.validColumnTypes = validColumnTypes;
        this.validLinkTypes = validLinkTypes;
    }

    /** Resolves fieldDescription over table, or throws. */
    public static FieldDescriptor createStandardFieldDescriptor(Table table, String fieldDescription, Set<RealmFieldType> validColumnTypes) {
        FieldDescriptor descriptor = new DynamicFieldDescriptor(table, "field", validColumnTypes, LINK_TYPES);
        descriptor.compute(Arrays.asList(fieldDescription.split("\\.", -1)));
        return descriptor;
    }

    /** Resolves each name of the path. */
    protected abstract void compute(List<String> names);

    /** the column indices of the path, one per name */
    public long[] getColumnIndices() {
        return columnIndices;
    }

    /** A name before the last must be a link. */
    protected final void verifyInternalColumnType(String className, String columnName, RealmFieldType columnType) {
        if (!validLinkTypes.contains(columnType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in class '%s' is of invalid type '%s'.",
                    columnName, className, columnType.toString()));
        }
    }

    /** The last field's type must suit the query. */
    protected final void setCompilationResults(String className, String columnName, RealmFieldType columnType,
                           long[] columnIndices, long[] nativeTablePointers) {
        if (validColumnTypes != null && !validColumnTypes.contains(columnType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in class '%s' is of invalid type '%s' for a %s.",
                    columnName, className, columnType.toString(), type));
        }
        this.columnIndices = columnIndices;
    }
}
