// Stand-in for Urban Airship's MessageCenter (com.urbanairship:urbanairship-message-center),
// which the Maven registry does not serve: one in-memory inbox for the process, holding the
// messages of the stand-in's seed (AirshipSeed) from the start.
package com.urbanairship.messagecenter;

import com.urbanairship.AirshipSeed;

public class MessageCenter {

    private static MessageCenter instance;

    private final Inbox inbox = new Inbox();

    private MessageCenter() {
        AirshipSeed.fillInbox(inbox);
    }

    public static synchronized MessageCenter shared() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public Inbox getInbox() {
        return inbox;
    }

    /**
     * What Airship asks the app when a message (or the inbox, with a null id) is to be shown, as
     * when a message-center push is opened; true means the app shows it itself.
     */
    public interface OnShowMessageCenterListener {

        boolean onShowMessageCenter(String messageId);
    }

    private OnShowMessageCenterListener onShowMessageCenterListener;

    public void setOnShowMessageCenterListener(OnShowMessageCenterListener listener) {
        onShowMessageCenterListener = listener;
    }

    /**
     * Hands the request to the app's listener; there is no Airship message-center screen here, so
     * without a listener nothing is shown.
     */
    public void showMessageCenter(String messageId) {
        if (onShowMessageCenterListener != null) {
            onShowMessageCenterListener.onShowMessageCenter(messageId);
        }
    }
}
