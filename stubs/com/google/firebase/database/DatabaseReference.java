/*
 * Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): a path in the JSON tree.
 */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike the SDK, the key is not checked for forbidden characters.
     */
    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** Puts the value at this path, saves the file, then notifies the listeners of the path. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    /** The listener gets the node now, and again after each write under its path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
