/*
 * getMessage always gives null here.
 */
package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's error; the in-memory tree never cancels a listener, so none
 * is made.
 */
public class DatabaseError {

    private String message;

    public String getMessage() {
        return message;
    }
}
