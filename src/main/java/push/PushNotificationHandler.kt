package push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.messagecenter.MessageCenter

/**
 * Hands each push and each new token to the marketing SDK (Airship) before FCMService handles the
 * app's own pushes.
 */
object PushNotificationHandler {
    // The extra Airship puts on a push that announces a new message-center message.
    private const val MESSAGE_CENTER_ID = "_uamid"

    /**
     * A message-center push makes the inbox fetch, so the new message shows in Messages; other
     * pushes are left to FCMService.
     */
    fun handleMessage(context: Context, message: RemoteMessage) {
        if (message.data.containsKey(MESSAGE_CENTER_ID)) {
            MessageCenter.shared().inbox.fetchMessages { }
        }
    }

    /**
     * Keeps the device's current token (PushNotifications); FCMService registers it with the API.
     */
    fun handleNewToken(context: Context, token: String) {
        PushNotifications.setToken(context, token)
    }
}
