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

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Limits another mediator to a subset of its model classes. Any class-specific call for a class
 * outside that subset throws.
 */
public class FilterableMediator extends RealmProxyMediator {

    private final RealmProxyMediator originalMediator;
    private final Set<Class<? extends RealmModel>> allowedClasses;

    public FilterableMediator(RealmProxyMediator realmPerspective, Collection<Class<? extends RealmModel>> allowedClasses) {
        this.originalMediator = realmPerspective;

        Set<Class<? extends RealmModel>> validClasses = new HashSet<Class<? extends RealmModel>>();
        // With a null mediator the allowed set stays empty, so every class-specific call throws.
        // Allowed classes the wrapped mediator does not know are dropped without error.
        if (realmPerspective != null) {
            Set<Class<? extends RealmModel>> modelClasses = realmPerspective.getModelClasses();
            for (Class<? extends RealmModel> allowedClass : allowedClasses) {
                if (modelClasses.contains(allowedClass)) {
                    validClasses.add(allowedClass);
                }
            }
        }
        this.allowedClasses = Collections.unmodifiableSet(validClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Builds a new map holding only allowed entries; the wrapped mediator's map is only read.
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> filteredModelClassMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> fullClassMap = originalMediator.getExpectedObjectSchemaInfoMap();
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : fullClassMap.entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                filteredModelClassMap.put(entry.getKey(), entry.getValue());
            }
        }
        return filteredModelClassMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> realmClass, OsSchemaInfo osSchemaInfo) {
        // The check runs first, so a disallowed class never reaches the wrapped mediator.
        checkSchemaHasClass(realmClass);
        return originalMediator.createColumnInfo(realmClass, osSchemaInfo);
    }

    @Override
    public String getSimpleClassName(Class<? extends RealmModel> realmClass) {
        checkSchemaHasClass(realmClass);
        return originalMediator.getSimpleClassName(realmClass);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        checkSchemaHasClass(clazz);
        return originalMediator.newInstance(clazz, realm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    // When filtered the allowed classes are the same as the model classes.
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return allowedClasses;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        checkSchemaHasClass(Util.getOriginalModelClass(realmObject.getClass()));
        return originalMediator.copyOrUpdate(realm, realmObject, update, cache);
    }

    @Override
    public void insert(Realm realm, RealmModel realmObject, Map<RealmModel, Long> cache) {
        checkSchemaHasClass(Util.getOriginalModelClass(realmObject.getClass()));
        originalMediator.insert(realm, realmObject, cache);
    }

    @Override
    public boolean transformerApplied() {
        // A null wrapped mediator reports true.
        return originalMediator == null ? true : originalMediator.transformerApplied();
    }

    /**
     * Only a membership test is needed, since one wrapped mediator serves every allowed class.
     */
    private void checkSchemaHasClass(Class<? extends RealmModel> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
