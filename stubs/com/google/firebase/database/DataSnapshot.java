// Stand-in for the Firebase Realtime Database SDK, which is not served here: reads a node once over the database's REST form.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    /** HashMap for an object, ArrayList for an array, Long/Double/String/Boolean, null if absent. */
    public Object getValue() {
        return value;
    }
}
