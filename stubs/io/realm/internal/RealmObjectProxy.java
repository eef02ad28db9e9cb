/*
 * Stand-in for Realm's RealmObjectProxy (see io.realm.Realm): a stored object's proxy.
 */
package io.realm.internal;

public interface RealmObjectProxy {
}
