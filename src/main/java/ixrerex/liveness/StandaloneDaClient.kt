package ixrerex.liveness

import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.StandaloneCameraData

/** Opens the liveness client with the settings' configuration for [cameraData], which takes its responses. */
internal fun initDaClient(cameraData: StandaloneCameraData, settings: CameraDataSettingsModel) {
    val config = settings.config ?: return
    val client = DaClient2.create(DaClient2.Config("standard", overrideConfig = config)) ?: return
    client.setEventHandler(cameraData)
    synchronized(cameraData.clientLock) {
        cameraData.daClient = client
    }
}

/** Ends the client's session (stop_session), then stops and closes it. */
internal fun stopSession(client: DaClient2?) {
    client?.takeUnless { it.isClosed }?.apply {
        sendEvent("stop_session", System.currentTimeMillis())
        stop()
        setEventHandler(null)
        close()
    }
}
