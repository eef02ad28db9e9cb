/*
 * Stand-in for Realm's RealmProxyMediator (see io.realm.Realm): the schema, which makes, stores
 * and describes the model classes it knows.
 */
package io.realm.internal;

import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;
import io.realm.RealmModel;

public abstract class RealmProxyMediator {
    /** the schema info of each model class */
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> realmClass, OsSchemaInfo osSchemaInfo);

    /** the class's name in the schema */
    public abstract String getSimpleClassName(Class<? extends RealmModel> realmClass);

    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    /** the model classes */
    public abstract Set<Class<? extends RealmModel>> getModelClasses();

    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache);

    public abstract void insert(Realm realm, RealmModel realmObject, Map<RealmModel, Long> cache);

    public abstract boolean transformerApplied();
}
