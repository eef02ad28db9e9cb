/*
 * Stand-in for Realm's ColumnInfo (see io.realm.Realm): the columns of one model class.
 */
package io.realm.internal;

public class ColumnInfo {
    private final Table table;

    public ColumnInfo(Table table) {
        this.table = table;
    }
}
