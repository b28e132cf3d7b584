/*
 * Turns connectivity broadcasts into two callbacks: noInternet runs on every broadcast that finds
 * no internet-capable active network, and internet runs when a connection is found after such a
 * loss.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConnectivityReceiver(private val noInternet: () -> Unit,
                           private val internet: () -> Unit) : BroadcastReceiver() {

    /**
     * Starts as true, so a connected broadcast that arrives before any loss calls neither
     * callback.
     */
    private var hadInternet = true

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

/**
 * True when the active network offers internet access.
 */
fun Context.isConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    // No active network, or no capabilities for it, counts as offline.
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
