// Stand-in for Urban Airship's UALog (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. Writes to android.util.Log under the tag "UALib".
package com.urbanairship;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public final class UALog {

    private static final String TAG = "UALib";

    private UALog() {
    }

    /**
     * A throwable's stack trace is appended to the message.
     */
    public static void log(int priority, Throwable throwable, Function0<String> message) {
        String text = message.invoke();
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, TAG, text);
    }
}
