/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here): initialising does nothing.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
