package io.realm.rx;

import io.realm.RealmResults;
import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Each thread gets its own set of identity-keyed maps, one per object kind, so no map here is
 * shared between threads.
 */
public class RealmObservableFactory implements RxObservableFactory {
    ThreadLocal<StrongReferenceCounter<RealmResults>> resultsRefs = new ThreadLocal<StrongReferenceCounter<RealmResults>>() {
        @Override
        protected StrongReferenceCounter<RealmResults> initialValue() {
            return new StrongReferenceCounter<>();
        }
    };
    
    ThreadLocal<StrongReferenceCounter<RealmList>> listRefs = new ThreadLocal<StrongReferenceCounter<RealmList>>() {
        @Override
        protected StrongReferenceCounter<RealmList> initialValue() {
            return new StrongReferenceCounter<>();
        }
    };
    
    ThreadLocal<StrongReferenceCounter<RealmModel>> objectRefs = new ThreadLocal<StrongReferenceCounter<RealmModel>>() {
        @Override
        protected StrongReferenceCounter<RealmModel> initialValue() {
            return new StrongReferenceCounter<>();
        }
    };
    
    /**
     * Keys compare by reference, so two equal but distinct objects get separate entries.
     */
    private static class StrongReferenceCounter<K> {
        private final Map<K, Integer> references;
        
        private StrongReferenceCounter() {
            references = new IdentityHashMap<K, Integer>();
        }
    }

    /**
     * Every instance equals every other and shares one hash, so instances are interchangeable as
     * keys.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RealmObservableFactory;
    }

    @Override
    public int hashCode() {
        return 37;
    }

}
