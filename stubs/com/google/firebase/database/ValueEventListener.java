// Stand-in for the Firebase Realtime Database SDK, which is not served here: reads a node once over the database's REST form.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
