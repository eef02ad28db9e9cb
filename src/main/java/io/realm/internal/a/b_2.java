package io.realm.internal.a;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.List;
import java.util.Locale;
import java.util.Set;

class b_2 extends c_2 {

    private final Table f;

    b_2(Table table, String type, Set<RealmFieldType> validColumnTypes,
            Set<RealmFieldType> validLinkTypes) {
        super(type, validColumnTypes, validLinkTypes);
        this.f = table;
    }

    /**
     * Resolves a dotted field path one name at a time, starting at table f. After the first name,
     * each one is looked up in the table linked by the name before it.
     */
    @Override
    protected void a(List<String> predecessorNames) {
        final int numFields = predecessorNames.size();
        final long[] colIndices = new long[numFields];
        String columnName = null;
        RealmFieldType lastFieldType = null;
        Table lastTable = f;
        String className = null;
        for (int i = 0; i < numFields; ++i) {
            columnName = predecessorNames.get(i);
            // An empty name comes from a path that starts with a period or has two periods in a
            // row.
            if (columnName == null || columnName.length() <= 0) {
                throw new IllegalArgumentException(
                    "Invalid query: Field descriptor contains an empty field." +
                        "  A field description may not begin with or contain adjacent periods ('.')."
                    );
            }

            className = lastTable.k();
            final long colIndex = lastTable.a(columnName);
            if (colIndex < 0) {
                throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' not found in table '%s'.", columnName, className));
            }

            lastFieldType = lastTable.b(colIndex);

            // Only names before the last are type-checked and followed. The last field's type goes
            // to the final check instead.
            if (i < numFields - 1) {
                // Intermediate field: check its type and follow it to the next table
                a(className, columnName, lastFieldType);
                lastTable = lastTable.c(colIndex);
            }

            colIndices[i] = colIndex;
        }

        // className here is the table that holds the last field, not the starting table.
        a(className, columnName, lastFieldType, colIndices, new long[numFields]);
    }
}
