/*
 * Stand-in for Realm's ColumnInfo (see io.realm.Realm): the columns of one model class.
 */
package io.realm.internal;

public class c_2 {
    private final Table table;

    public c_2(Table table) {
        this.table = table;
    }
}
