/*
 * Plain stand-in for Firebase instance id, which no package registry serves: it hands out a token
 * made on this device and talks to no server.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // Never null, unlike Firebase's getToken() before a token arrives.
        return token;
    }
}
