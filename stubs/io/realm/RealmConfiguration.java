/*
 * Stand-in for Realm's RealmConfiguration (see Realm.java): its schema is the mediator of the
 * app's model classes, combined through io.realm.internal.modules.CompositeMediator.
 */
package io.realm;

import io.realm.internal.RealmProxyMediator;

public class RealmConfiguration {
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    final RealmProxyMediator schema;

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        // Both settings are kept but nothing here reads them; Realm uses them to check the schema
        // version and may delete the file.
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.schema = new io.realm.internal.modules.CompositeMediator(new DefaultRealmModuleMediator());
    }

    public static class Builder {
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
