package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.log.LogLevel
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.LivenessUX

/**
 * Handles Da client liveness related events
 */
internal class LivenessEventHandler(
    private val livenessUX: () -> LivenessUX?,
    private val handleEvent: (DaClient2.Event) -> Unit,
    private val clientLock: Any
): DaClient2.EventHandler {

    var responseListener: ((DaClient2.Event) -> Unit)? = null

    fun unregisterOnAllEvents() {
        responseListener = null
    }

    /**
     * Forwards client events to the Liveness UX while it is open
     */
    override fun onEventForForwarding(timeStamp: Long) {
        // Holding the shared client lock keeps the UX from being swapped or closed while the event
        // is forwarded.
        synchronized(clientLock) {
            // The UX provider is read twice, so a null on the second read skips forwarding.
            livenessUX()?.let { zero ->
                if (!zero.isClosed) livenessUX()?.onReceiveNativeEvent(timeStamp)
            }
        }
    }

    /**
     * Receives responses from the client and passes a copy of each
     * to the event handler and to the [responseListener]
     */
    override fun onResponse(eventView: DaClient2.EventView) {
        // The event view is copied first so that the handler and listener get the same copy and
        // not the view.
        val safeEvent = eventView.copy()
        Log.logThreadInfoWithMessage("onResponse: $safeEvent", "DefaultDaClient", LogLevel.DEBUG)
        // The event handler runs before the response listener, and both run on the calling thread.
        handleEvent.invoke(safeEvent)
        responseListener?.invoke(safeEvent)
    }
}
