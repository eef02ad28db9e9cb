package io.realm.internal.b;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.c_2;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.internal.o;
import io.realm.Realm;
import io.realm.y;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Combines several mediators into one and routes each model class to the mediator that declares
 * it.
 */
public class a_2 extends n {

    private final Map<Class<? extends y>,n> a;

    public a_2(n... openRealmMediators) {
        HashMap<Class<? extends y>, n> mappedModules = new HashMap<Class<? extends y>, n>();
        // A null argument gives an empty mapping. If two mediators declare the same class, the
        // later one wins.
        if (openRealmMediators != null) {
            for (n module : openRealmMediators) {
                for (Class<? extends y> clazz : module.b()) {
                    mappedModules.put(clazz, module);
                }
            }
        }
        // The map is read-only, so the set returned by b() cannot be changed through it.
        a = Collections.unmodifiableMap(mappedModules);
    }

    @Override
    public Map<Class<? extends y>, OsObjectSchemaInfo> a() {
        HashMap<Class<? extends y>, OsObjectSchemaInfo> result = new HashMap<Class<? extends y>, OsObjectSchemaInfo>();
        // a.values() holds a mediator once for each class it owns, so its a() may be merged
        // several times. The repeats overwrite equal keys with the same entries.
        for (n module : a.values()) {
            result.putAll(module.a());
        }
        return result;
    }

    @Override
    public c_2 a(Class<? extends y> realmClass, OsSchemaInfo osSchemaInfo) {
        n mediator = d(realmClass);
        return mediator.a(realmClass, osSchemaInfo);
    }

    @Override
    public String a(Class<? extends y> realmClass) {
        n mediator = d(realmClass);
        return mediator.a(realmClass);
    }

    @Override
    public <E extends y> E a(Class<E> clazz, Object baseRealm, o row, c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        n mediator = d(clazz);
        return mediator.a(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public Set<Class<? extends y>> b() {
        return a.keySet();
    }

    @Override
    public <E extends y> E a(Realm realm, E realmObject, boolean update, Map<y, m> cache) {
        n mediator = d(Util.a(realmObject.getClass()));
        return mediator.a(realm, realmObject, update, cache);
    }

    @Override
    public void a(Realm realm, y realmObject, Map<y, Long> cache) {
        n mediator = d(Util.a(realmObject.getClass()));
        mediator.a(realm, realmObject, cache);
    }

    /**
     * Returns true only if every routed mediator does; an empty mapping gives true.
     */
    @Override
    public boolean c() {
        for (Map.Entry<Class<? extends y>, n> entry : a.entrySet()) {
            if (!entry.getValue().c()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every delegating method goes through here, so an unknown class raises
     * IllegalArgumentException instead of reaching a null mediator.
     */
    private n d(Class<? extends y> clazz) {
        n mediator = a.get(clazz);
        if (mediator == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }
}
