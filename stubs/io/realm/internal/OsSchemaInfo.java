/*
 * Stand-in for Realm's OsSchemaInfo (see io.realm.Realm): the schema of a Realm file.
 */
package io.realm.internal;

public class OsSchemaInfo {
}
