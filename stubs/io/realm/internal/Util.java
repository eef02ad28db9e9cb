/*
 * Stand-in for Realm's internal Util (see io.realm.Realm).
 */
package io.realm.internal;

import io.realm.RealmModel;

public class Util {
    /** No proxy classes here, so a class is its own model class. */
    @SuppressWarnings("unchecked")
    public static Class<? extends RealmModel> getOriginalModelClass(Class<?> clazz) {
        return (Class<? extends RealmModel>) clazz;
    }
}
