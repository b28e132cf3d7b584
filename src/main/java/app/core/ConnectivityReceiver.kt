package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConnectivityReceiver(private val noInternet: () -> Unit,
                           private val internet: () -> Unit) : BroadcastReceiver() {

    /**
     * Starts as true, so a connected broadcast before any loss fires no callback.
     */
    private var hadInternet = true

    /**
     * noInternet fires on every disconnected broadcast. internet fires only after connectivity has
     * been lost at least once.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when {
            context.isConnected() -> {
                if (!hadInternet) internet.invoke()
            }
            else -> {
                hadInternet = false
                noInternet.invoke()
            }
        }
    }
}
