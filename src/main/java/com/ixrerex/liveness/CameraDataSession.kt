package com.ixrerex.liveness

/**
 * A run on the kept client is over: its recording ends (a last status request, then
 * camera_liveness_end) and a new one starts, so the next run's statistics are its own.
 */
internal fun DelegateCameraData.updateSessionId() {
    stop()
    start()
}
