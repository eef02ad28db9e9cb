package io.realm.internal.fields;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.List;
import java.util.Locale;
import java.util.Set;

class DynamicFieldDescriptor extends FieldDescriptor {

    private final Table table;

    DynamicFieldDescriptor(Table table, String type, Set<RealmFieldType> validColumnTypes,
            Set<RealmFieldType> validLinkTypes) {
        super(type, validColumnTypes, validLinkTypes);
        this.table = table;
    }

    /**
     * Resolves a dotted field path one name at a time, starting at this descriptor's table. After
     * the first name, each one is looked up in the table linked by the name before it.
     */
    @Override
    protected void compute(List<String> predecessorNames) {
        final int numFields = predecessorNames.size();
        final long[] colIndices = new long[numFields];
        String columnName = null;
        RealmFieldType lastFieldType = null;
        Table lastTable = table;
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

            className = lastTable.getClassName();
            final long colIndex = lastTable.getColumnIndex(columnName);
            if (colIndex < 0) {
                throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' not found in table '%s'.", columnName, className));
            }

            lastFieldType = lastTable.getColumnType(colIndex);

            // Only names before the last are type-checked and followed. The last field's type goes
            // to the final check instead.
            if (i < numFields - 1) {
                // Intermediate field: check its type and follow it to the next table
                verifyInternalColumnType(className, columnName, lastFieldType);
                lastTable = lastTable.getLinkTarget(colIndex);
            }

            colIndices[i] = colIndex;
        }

        // className here is the table that holds the last field, not the starting table.
        setCompilationResults(className, columnName, lastFieldType, colIndices, new long[numFields]);
    }
}
