package com.jallelor.sdk.default_

import com.jallelor.sdk.returns.ServerMessage as Message
import kotlin.reflect.KClass

class MessageDispatcher(val listeners: HashMap<KClass<out Message>, (Message) -> Unit>) {

    fun dispatchMessage(message: Message) {

        // Direct messages and messages without a registered listener are rejected
        if (message is Message.Direct || !listeners.containsKey(message::class))
            throw Exception("Received unknown message")

        // The check above guarantees a listener exists here; the lookup uses the exact runtime
        // class, not a supertype.
        listeners[message::class]?.invoke(message)
    }
}
