/*
 * Stand-in for Realm's Row (see io.realm.Realm): a stored object's row.
 */
package io.realm.internal;

public interface Row {
}
