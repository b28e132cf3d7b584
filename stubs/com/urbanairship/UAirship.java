// Stand-in for Urban Airship's UAirship (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. Holds the contact, channel and push settings in memory; nothing is
// sent anywhere.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contacts.Contact;
import com.urbanairship.push.PushManager;

import java.util.Locale;

public class UAirship {

    private static UAirship instance;
    private static Application application;

    private final Contact contact = new Contact();
    private final AirshipChannel channel = new AirshipChannel();
    private final PushManager pushManager = new PushManager();
    private Locale localeOverride;

    /**
     * Remembers the application, whose package name getPackageName returns.
     */
    public static void takeOff(Application app) {
        application = app;
    }

    public static synchronized UAirship shared() {
        if (instance == null) {
            instance = new UAirship();
        }
        return instance;
    }

    /**
     * Throws IllegalStateException before takeOff.
     */
    public static String getPackageName() {
        if (application == null) {
            throw new IllegalStateException("UAirship.takeOff has not been called");
        }
        return application.getPackageName();
    }

    public Contact getContact() {
        return contact;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    /**
     * Sets the locale the SDK reports; null clears the override.
     */
    public void setLocaleOverride(Locale locale) {
        localeOverride = locale;
    }
}
