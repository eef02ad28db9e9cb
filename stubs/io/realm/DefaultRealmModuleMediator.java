/*
 * Stand-in for the mediator that Realm's annotation processor generates for the app's model
 * classes (see Realm.java). It works by reflection over the classes it lists.
 */
package io.realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;

class DefaultRealmModuleMediator extends RealmProxyMediator {
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES = Collections.unmodifiableSet(new HashSet<Class<? extends RealmModel>>(
            Arrays.asList(UserProfile.class, TrackedNumber.class, AppSetting.class, OnlineStatus.class, SyncRecord.class)));

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infos = new HashMap<>();
        for (Class<? extends RealmModel> clazz : MODEL_CLASSES) {
            infos.put(clazz, new OsObjectSchemaInfo(clazz.getSimpleName()));
        }
        return infos;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> realmClass, OsSchemaInfo osSchemaInfo) {
        return new ColumnInfo(new Table(realmClass));
    }

    @Override
    public String getSimpleClassName(Class<? extends RealmModel> realmClass) {
        return realmClass.getSimpleName();
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + clazz.getSimpleName(), e);
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Stores and returns the very object passed in, where Realm's generated mediator copies it
        // into a managed object and returns that copy.
        realm.put(realmObject, update);
        return realmObject;
    }

    @Override
    public void insert(Realm realm, RealmModel realmObject, Map<RealmModel, Long> cache) {
        realm.put(realmObject, false);
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
