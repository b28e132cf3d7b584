package ixrerex.liveness

import android.os.SystemClock
import com.ixrerex.commons.camera.Frame
import com.ixrerex.liveness.DaClient2

/**
 * Sends a video [Frame] to the DA client
 */
internal fun DaClient2.sendFrame(frame: Frame, attributes: Array<Pair<String, Any>> = emptyArray(), timeStamp: Long = SystemClock.uptimeMillis()) {
    // Width, height and rotation come from the frame metadata; the timestamp defaults to uptime,
    // not wall-clock time.
    sendFrameNV21(
        timeStamp,
        frame.byteArray,
        frame.metadata.size.width,
        frame.metadata.size.height,
        frame.metadata.rotation,
        attributes
    )
}

/**
 * Sends an event to the DA client only if the client is open
 */
internal fun DaClient2.sendEvent(event: String, timeStamp: Long) {
    val properties: Array<Pair<String, Any>> = emptyArray()
    // A closed client gets nothing, so calls after stop are silently dropped.
    if (!isClosed)
        sendEvent(DaClient2.Event(event, timeStamp, properties))
}
