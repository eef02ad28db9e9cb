/*
 * Stand-in for Realm's RealmConfiguration (see Realm.java): its schema is the mediator of the
 * app's model classes, combined through io.realm.internal.b.a_2.
 */
package io.realm;

import io.realm.internal.n;

public class RealmConfiguration {
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    final n schema;

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.schema = new io.realm.internal.b.a_2(new DefaultRealmModuleMediator());
    }

    public static class Builder {
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        /** schemaVersion */
        public Builder a(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** deleteRealmIfMigrationNeeded */
        public Builder a() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** build */
        public RealmConfiguration b() {
            return new RealmConfiguration(this);
        }
    }
}
