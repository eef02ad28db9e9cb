/*
 * Stand-in for Realm's FieldDescriptor (see io.realm.Realm): resolves a query's field path, such
 * as "name" or "owner.name", to column indices. b_2 walks the path; the checks are here.
 */
package io.realm.internal.a;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

public abstract class c_2 {
    private static final Set<RealmFieldType> LINK_TYPES = EnumSet.of(RealmFieldType.OBJECT, RealmFieldType.LIST);

    private final String type;
    private final Set<RealmFieldType> validColumnTypes;
    private final Set<RealmFieldType> validLinkTypes;
    private long[] columnIndices;

    protected c_2(String type, Set<RealmFieldType> validColumnTypes, Set<RealmFieldType> validLinkTypes) {
        this.type = type;
        this.validColumnTypes = validColumnTypes;
        this.validLinkTypes = validLinkTypes;
    }

    /** createStandardFieldDescriptor: resolves fieldDescription over table, or throws. */
    public static c_2 a(Table table, String fieldDescription, Set<RealmFieldType> validColumnTypes) {
        c_2 descriptor = new b_2(table, "field", validColumnTypes, LINK_TYPES);
        descriptor.a(Arrays.asList(fieldDescription.split("\\.", -1)));
        return descriptor;
    }

    /** compute: resolves each name of the path. */
    protected abstract void a(List<String> names);

    /** the column indices of the path, one per name */
    public long[] b() {
        return columnIndices;
    }

    /** verifyInternalColumnType: a name before the last must be a link. */
    protected final void a(String className, String columnName, RealmFieldType columnType) {
        if (!validLinkTypes.contains(columnType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in class '%s' is of invalid type '%s'.",
                    columnName, className, columnType.toString()));
        }
    }

    /** setCompilationResults: the last field's type must suit the query. */
    protected final void a(String className, String columnName, RealmFieldType columnType,
                           long[] columnIndices, long[] nativeTablePointers) {
        if (validColumnTypes != null && !validColumnTypes.contains(columnType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in class '%s' is of invalid type '%s' for a %s.",
                    columnName, className, columnType.toString(), type));
        }
        this.columnIndices = columnIndices;
    }
}
