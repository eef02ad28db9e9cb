package io.realm.internal.modules;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Combines several mediators into one and routes each model class to the mediator that declares
 * it.
 */
public class CompositeMediator extends RealmProxyMediator {

    private final Map<Class<? extends RealmModel>, RealmProxyMediator> mediators;

    public CompositeMediator(RealmProxyMediator... openRealmMediators) {
        HashMap<Class<? extends RealmModel>, RealmProxyMediator> mappedModules = new HashMap<Class<? extends RealmModel>, RealmProxyMediator>();
        // A null argument gives an empty mapping. If two mediators declare the same class, the
        // later one wins.
        if (openRealmMediators != null) {
            for (RealmProxyMediator module : openRealmMediators) {
                for (Class<? extends RealmModel> clazz : module.getModelClasses()) {
                    mappedModules.put(clazz, module);
                }
            }
        }
        // The map is read-only, so the set returned by getModelClasses() cannot be changed through
        // it.
        mediators = Collections.unmodifiableMap(mappedModules);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> result = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // mediators.values() holds a mediator once for each class it owns, so its
        // getExpectedObjectSchemaInfoMap() may be merged several times. The repeats overwrite equal
        // keys with the same entries.
        for (RealmProxyMediator module : mediators.values()) {
            result.putAll(module.getExpectedObjectSchemaInfoMap());
        }
        return result;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> realmClass, OsSchemaInfo osSchemaInfo) {
        RealmProxyMediator mediator = getMediator(realmClass);
        return mediator.createColumnInfo(realmClass, osSchemaInfo);
    }

    @Override
    public String getSimpleClassName(Class<? extends RealmModel> realmClass) {
        RealmProxyMediator mediator = getMediator(realmClass);
        return mediator.getSimpleClassName(realmClass);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        RealmProxyMediator mediator = getMediator(clazz);
        return mediator.newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return mediators.keySet();
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmProxyMediator mediator = getMediator(Util.getOriginalModelClass(realmObject.getClass()));
        return mediator.copyOrUpdate(realm, realmObject, update, cache);
    }

    @Override
    public void insert(Realm realm, RealmModel realmObject, Map<RealmModel, Long> cache) {
        RealmProxyMediator mediator = getMediator(Util.getOriginalModelClass(realmObject.getClass()));
        mediator.insert(realm, realmObject, cache);
    }

    /**
     * Returns true only if every routed mediator does; an empty mapping gives true.
     */
    @Override
    public boolean transformerApplied() {
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry : mediators.entrySet()) {
            if (!entry.getValue().transformerApplied()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every delegating method goes through here, so an unknown class raises
     * IllegalArgumentException instead of reaching a null mediator.
     */
    private RealmProxyMediator getMediator(Class<? extends RealmModel> clazz) {
        RealmProxyMediator mediator = mediators.get(clazz);
        if (mediator == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }
}
