package io.realm.a;

import io.realm.RealmResults;
import io.realm.w;
import io.realm.y;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Each thread gets its own set of identity-keyed maps, one per object kind, so no map here is
 * shared between threads.
 */
public class a_2 implements b_2 {
    ThreadLocal<a_3<RealmResults>> a = new ThreadLocal<a_3<RealmResults>>() {
        @Override
        protected a_3<RealmResults> initialValue() {
            return a();
        }

        protected a_3<RealmResults> a() {
            return new a_3<>();
        }
    };
    
    ThreadLocal<a_3<w>> b = new ThreadLocal<a_3<w>>() {
        @Override
        protected a_3<w> initialValue() {
            return a();
        }
        
        protected a_3<w> a() {
            return new a_3<>();
        }
    };
    
    ThreadLocal<a_3<y>> c = new ThreadLocal<a_3<y>>() {
        @Override
        protected a_3<y> initialValue() {
            return a();
        }
        
        protected a_3<y> a() {
            return new a_3<>();
        }
    };
    
    /**
     * Keys compare by reference, so two equal but distinct objects get separate entries.
     */
    private static class a_3<K> {
        private final Map<K, Integer> a;
        
        private a_3() {
            a = new IdentityHashMap<K, Integer>();
        }
    }

    /**
     * Every instance equals every other and shares one hash, so instances are interchangeable as
     * keys.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof a_2;
    }

    @Override
    public int hashCode() {
        return 37;
    }

}
