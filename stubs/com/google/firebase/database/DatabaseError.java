// Stand-in for the Firebase Realtime Database SDK, which is not served here: reads a node once over the database's REST form.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
