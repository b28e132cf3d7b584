// Stand-in for Urban Airship's Message Center message (com.urbanairship:urbanairship-message-
// center), which the Maven registry does not serve.
package com.urbanairship.messagecenter;

import java.util.Date;

public class Message {

    private final String messageId;
    private final String title;
    private final Date sentDate;
    private final String bodyUrl;
    private volatile boolean read;

    public Message(String messageId, String title, Date sentDate, String bodyUrl) {
        this.messageId = messageId;
        this.title = title;
        this.sentDate = sentDate;
        this.bodyUrl = bodyUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public Date getSentDate() {
        return sentDate;
    }

    /**
     * The page that shows the message body.
     */
    public String getBodyUrl() {
        return bodyUrl;
    }

    public boolean isRead() {
        return read;
    }

    void markRead() {
        read = true;
    }
}
