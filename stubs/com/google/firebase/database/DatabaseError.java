/*
 * Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): why a node can't be read.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * The SDK class also carries an error code; this stub keeps only the message.
     */
    public String getMessage() {
        return message;
    }
}
