/*
 * Stand-in for Realm's RealmProxyMediator (see io.realm.Realm): the schema, which makes, stores
 * and describes the model classes it knows.
 */
package io.realm.internal;

import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;
import io.realm.y;

public abstract class n {
    /** the schema info of each model class */
    public abstract Map<Class<? extends y>, OsObjectSchemaInfo> a();

    /** createColumnInfo */
    public abstract c_2 a(Class<? extends y> realmClass, OsSchemaInfo osSchemaInfo);

    /** the class's table name */
    public abstract String a(Class<? extends y> realmClass);

    /** newInstance */
    public abstract <E extends y> E a(Class<E> clazz, Object baseRealm, o row, c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    /** the model classes */
    public abstract Set<Class<? extends y>> b();

    /** copyOrUpdate */
    public abstract <E extends y> E a(Realm realm, E realmObject, boolean update, Map<y, m> cache);

    /** insert */
    public abstract void a(Realm realm, y realmObject, Map<y, Long> cache);

    /** transformerApplied */
    public abstract boolean c();
}
