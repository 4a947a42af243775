// Stand-in for the Firebase Realtime Database SDK, which is not served here: reads a node once over the database's REST form.
package com.google.firebase.database;

public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        // Builds a new instance on every call, where the SDK returns one shared instance.
        return new FirebaseDatabase(System.getProperty("firebase.database.url",
                "https://rajasthanistatus-default-rtdb.firebaseio.com"));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path);
    }
}
