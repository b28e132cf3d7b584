// Stand-in for Urban Airship's InboxListener (com.urbanairship:urbanairship-message-center),
// which the Maven registry does not serve: told after every inbox change.
package com.urbanairship.messagecenter;

public interface InboxListener {

    void onInboxUpdated();
}
