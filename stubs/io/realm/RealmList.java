/*
 * Stand-in for Realm's RealmList (see Realm.java): a list of model objects held by a model.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {
}
