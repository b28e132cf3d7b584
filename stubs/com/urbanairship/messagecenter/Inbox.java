// Stand-in for Urban Airship's Message Center inbox (com.urbanairship:urbanairship-message-
// center), which the Maven registry does not serve. Holds the messages in memory: messages come in
// through addMessage (there is no Airship server to fetch from), and are listed, read and deleted
// here. Listeners are told after every change, on the calling thread.
package com.urbanairship.messagecenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Inbox {

    public interface FetchMessagesCallback {

        void onFinished(boolean success);
    }

    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final List<InboxListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Airship refreshes the inbox from its server as it starts and tells the listeners; here the
     * messages held are that refresh, so a new listener is told at once.
     */
    public void addListener(InboxListener listener) {
        listeners.add(listener);
        listener.onInboxUpdated();
    }

    /**
     * A message with the id of one already held replaces it.
     */
    public void addMessage(Message message) {
        synchronized (messages) {
            messages.put(message.getMessageId(), message);
        }
        notifyListeners();
    }

    /**
     * The in-memory inbox is always current, so the fetch succeeds at once.
     */
    public void fetchMessages(FetchMessagesCallback callback) {
        callback.onFinished(true);
    }

    /**
     * Newest first.
     */
    public List<Message> getMessages() {
        List<Message> list;
        synchronized (messages) {
            list = new ArrayList<>(messages.values());
        }
        list.sort((a, b) -> b.getSentDate().compareTo(a.getSentDate()));
        return list;
    }

    /**
     * Null for an unknown id.
     */
    public Message getMessage(String messageId) {
        synchronized (messages) {
            return messages.get(messageId);
        }
    }

    public int getUnreadCount() {
        int count = 0;
        synchronized (messages) {
            for (Message message : messages.values()) {
                if (!message.isRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Unknown ids are skipped.
     */
    public void markMessagesRead(Collection<String> messageIds) {
        synchronized (messages) {
            for (String id : messageIds) {
                Message message = messages.get(id);
                if (message != null) {
                    message.markRead();
                }
            }
        }
        notifyListeners();
    }

    /**
     * Unknown ids are skipped.
     */
    public void deleteMessages(Collection<String> messageIds) {
        synchronized (messages) {
            messages.keySet().removeAll(messageIds);
        }
        notifyListeners();
    }

    private void notifyListeners() {
        for (InboxListener listener : listeners) {
            listener.onInboxUpdated();
        }
    }
}
