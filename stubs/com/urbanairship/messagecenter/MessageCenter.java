// Stand-in for Urban Airship's MessageCenter (com.urbanairship:urbanairship-message-center),
// which the Maven registry does not serve: one in-memory inbox for the process.
package com.urbanairship.messagecenter;

public class MessageCenter {

    private static MessageCenter instance;

    private final Inbox inbox = new Inbox();

    public static synchronized MessageCenter shared() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public Inbox getInbox() {
        return inbox;
    }
}
