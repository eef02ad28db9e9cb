/*
 * Stand-in for Realm's factory of observables (see io.realm.Realm), implemented by a/a_2.
 */
package io.realm.a;

public interface b_2 {
}
