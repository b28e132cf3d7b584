package ixrerex.liveness

import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.LivenessUX

/**
 * The liveness UX's event handler: the events it forwards go to the client, its own events (hints,
 * colours, camera commands) to [handleEvent]. Both clients are read under [lock].
 */
internal class UxSession(
    private val daClient: () -> DaClient2?,
    private val handleEvent: (DaClient2.Event) -> Unit,
    private val lock: Any,
) : LivenessUX.EventHandler {

    override fun onReceiveEvent(event: DaClient2.EventView) {
        handleEvent(event.copy())
    }

    override fun onReceiveEventForForwarding(nativeEvent: Long) {
        synchronized(lock) {
            daClient()?.takeUnless { it.isClosed }?.sendNativeEvent(nativeEvent)
        }
    }

    /** Stops the client, so no frame or forwarded event is taken during the teardown that follows. */
    fun stop() {
        synchronized(lock) {
            daClient()?.takeUnless { it.isClosed }?.stop()
        }
    }
}
