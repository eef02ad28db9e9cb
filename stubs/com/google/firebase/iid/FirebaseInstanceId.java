/*
 * Stand-in for Firebase's FirebaseInstanceId (Firebase is not served here). It hands out a
 * push token for this install; after deleteInstanceId() the next token is a new one.
 */
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
