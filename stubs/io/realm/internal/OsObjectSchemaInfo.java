/*
 * Stand-in for Realm's OsObjectSchemaInfo (see io.realm.Realm): one model class in the schema.
 */
package io.realm.internal;

public class OsObjectSchemaInfo {
    private final String className;

    public OsObjectSchemaInfo(String className) {
        this.className = className;
    }
}
