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
public class b_2 extends n {

    private final n a;
    private final Set<Class<? extends y>> b;

    public b_2(n realmPerspective, Collection<Class<? extends y>> allowedClasses) {
        this.a = realmPerspective;

        Set<Class<? extends y>> validClasses = new HashSet<Class<? extends y>>();
        // With a null mediator the allowed set stays empty, so every class-specific call throws.
        // Allowed classes the wrapped mediator does not know are dropped without error.
        if (realmPerspective != null) {
            Set<Class<? extends y>> modelClasses = realmPerspective.b();
            for (Class<? extends y> allowedClass : allowedClasses) {
                if (modelClasses.contains(allowedClass)) {
                    validClasses.add(allowedClass);
                }
            }
        }
        this.b = Collections.unmodifiableSet(validClasses);
    }

    @Override
    public Map<Class<? extends y>, OsObjectSchemaInfo> a() {
        // Builds a new map holding only allowed entries; the wrapped mediator's map is only read.
        HashMap<Class<? extends y>, OsObjectSchemaInfo> filteredModelClassMap = new HashMap<Class<? extends y>, OsObjectSchemaInfo>();
        Map<Class<? extends y>, OsObjectSchemaInfo> fullClassMap = a.a();
        for (Map.Entry<Class<? extends y>, OsObjectSchemaInfo> entry : fullClassMap.entrySet()) {
            if (b.contains(entry.getKey())) {
                filteredModelClassMap.put(entry.getKey(), entry.getValue());
            }
        }
        return filteredModelClassMap;
    }

    @Override
    public c_2 a(Class<? extends y> realmClass, OsSchemaInfo osSchemaInfo) {
        // The check runs first, so a disallowed class never reaches the wrapped mediator.
        d(realmClass);
        return a.a(realmClass, osSchemaInfo);
    }

    @Override
    public String a(Class<? extends y> realmClass) {
        d(realmClass);
        return a.a(realmClass);
    }

    @Override
    public <E extends y> E a(Class<E> clazz, Object realm, o row, c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        d(clazz);
        return a.a(clazz, realm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    // When filtered the allowed classes are the same as the model classes.
    @Override
    public Set<Class<? extends y>> b() {
        return b;
    }

    @Override
    public <E extends y> E a(Realm realm, E realmObject, boolean update, Map<y, m> cache) {
        d(Util.a(realmObject.getClass()));
        return a.a(realm, realmObject, update, cache);
    }

    @Override
    public void a(Realm realm, y realmObject, Map<y, Long> cache) {
        d(Util.a(realmObject.getClass()));
        a.a(realm, realmObject, cache);
    }

    @Override
    public boolean c() {
        // A null wrapped mediator reports true.
        return a == null ? true : a.c();
    }

    /**
     * Only a membership test is needed, since one wrapped mediator serves every allowed class.
     */
    private void d(Class<? extends y> clazz) {
        if (!b.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
