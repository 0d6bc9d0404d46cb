// Stand-in for Firebase (a push service, not served here): initialising does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private FirebaseApp() {}

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
