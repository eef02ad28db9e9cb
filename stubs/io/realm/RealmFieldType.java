/*
 * Stand-in for Realm's RealmFieldType (see Realm.java): the type of a model field.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}
