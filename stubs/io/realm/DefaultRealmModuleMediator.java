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
import io.realm.internal.c_2;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.internal.o;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;

class DefaultRealmModuleMediator extends n {
    private static final Set<Class<? extends y>> MODEL_CLASSES = Collections.unmodifiableSet(new HashSet<Class<? extends y>>(
            Arrays.asList(UserProfile.class, TrackedNumber.class, AppSetting.class, OnlineStatus.class, SyncRecord.class)));

    @Override
    public Map<Class<? extends y>, OsObjectSchemaInfo> a() {
        Map<Class<? extends y>, OsObjectSchemaInfo> infos = new HashMap<>();
        for (Class<? extends y> clazz : MODEL_CLASSES) {
            infos.put(clazz, new OsObjectSchemaInfo(clazz.getSimpleName()));
        }
        return infos;
    }

    @Override
    public c_2 a(Class<? extends y> realmClass, OsSchemaInfo osSchemaInfo) {
        return new c_2(new Table(realmClass));
    }

    @Override
    public String a(Class<? extends y> realmClass) {
        return realmClass.getSimpleName();
    }

    @Override
    public <E extends y> E a(Class<E> clazz, Object baseRealm, o row, c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + clazz.getSimpleName(), e);
        }
    }

    @Override
    public Set<Class<? extends y>> b() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends y> E a(Realm realm, E realmObject, boolean update, Map<y, m> cache) {
        realm.put(realmObject, update);
        return realmObject;
    }

    @Override
    public void a(Realm realm, y realmObject, Map<y, Long> cache) {
        realm.put(realmObject, false);
    }

    @Override
    public boolean c() {
        return true;
    }
}
