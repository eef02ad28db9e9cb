/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here): initialising does nothing.
 */
package com.google.firebase;

import android.content.Context;

public class a_2 {
    /** initializeApp */
    public static void a(Context context) {
    }
}
