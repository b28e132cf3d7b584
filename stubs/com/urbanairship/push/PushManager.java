// Stand-in for Urban Airship's PushManager (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. d0() (the app's call site name) records whether the user allows
// notifications.
package com.urbanairship.push;

public class PushManager {

    private volatile boolean userNotificationsEnabled;

    public void d0(boolean enabled) {
        userNotificationsEnabled = enabled;
    }
}
