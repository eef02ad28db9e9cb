/*
 * Stand-in for Realm's model marker (RealmModel, see Realm.java): the classes Realm stores.
 */
package io.realm;

public interface y {
}
