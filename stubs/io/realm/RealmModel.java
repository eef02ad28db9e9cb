/*
 * Stand-in for Realm's RealmModel (see Realm.java), the model marker: the classes Realm stores.
 */
package io.realm;

public interface RealmModel {
}
