/*
 * Stand-in for Realm's RxObservableFactory (see io.realm.Realm), implemented by
 * RealmObservableFactory.
 */
package io.realm.rx;

public interface RxObservableFactory {
}
