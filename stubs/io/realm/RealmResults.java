/*
 * Stand-in for Realm's RealmResults (see Realm.java): the matches of a query, as a list.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
