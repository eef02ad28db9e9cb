/*
 * Stand-in for Realm's internal Util (see io.realm.Realm).
 */
package io.realm.internal;

import io.realm.y;

public class Util {
    /** getOriginalModelClass: no proxy classes here, so a class is its own model class. */
    @SuppressWarnings("unchecked")
    public static Class<? extends y> a(Class<?> clazz) {
        return (Class<? extends y>) clazz;
    }
}
