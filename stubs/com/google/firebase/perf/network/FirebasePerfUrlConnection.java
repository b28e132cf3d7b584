// Stand-in for Firebase Performance's FirebasePerfUrlConnection (com.google.firebase:firebase-
// perf), which the Maven registry does not serve. Nothing is measured: the connection is handed
// back as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
