// Stand-in for Urban Airship's PushManager (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. Records whether the user allows notifications.
package com.urbanairship.push;

public class PushManager {

    private volatile boolean userNotificationsEnabled;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }
}
