/*
 * Adapts camera data for standalone SDKs around a client that initDaClient sets up on the main
 * scope, only when the settings enable it and the library loads. Frames, start and stop are passed
 * to that client under clientLock, and are skipped whenever it is null. destroy detaches the
 * client and stops its session on the background scope. Of the responses, only
 * camera_liveness_status events are kept, through saveEvent.
 */
package com.ixrerex.liveness

import android.content.Context
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.liveness.initDaClient
import ixrerex.liveness.sendEvent
import ixrerex.liveness.sendFrame
import ixrerex.liveness.stopSession
import kotlinx.coroutines.launch

/**
 * "Camera Data" implementation for standalone SDKs
 */
class StandaloneCameraData : CameraData(), DaClient2.EventHandler {

    override fun destroy() {
        // Clearing the field first makes later sendFrame, start and stop calls skip the client,
        // while the captured reference still goes to stopSession.
        val tempClient = daClient
        daClient = null

        // close SDK session asynchronously
        synchronized(clientLock) {
            // With no scope provider or no background scope, nothing is launched and stopSession
            // is never called.
            scopeProvider?.backgroundScope?.launch {
                stopSession(tempClient)
            }
        }

        super.destroy()
    }

    /**
     * Wall-clock milliseconds read on each access, so every frame and event is stamped when it is
     * sent.
     */
    override val timestamp: Long
        get() = System.currentTimeMillis()

    override fun init(
        context: Context,
        cameraDataSettingsModel: CameraDataSettingsModel,
        scopeProvider: ScopeProviderInterface
    ) {
        super.init(context, cameraDataSettingsModel, scopeProvider)

        // If the flag is off or the library fails to load, initDaClient is never launched.
        if (cameraDataSettingsModel.enabled && Environment.loadDaClientLib(context)) {
            scopeProvider.mainScope.launch {
                initDaClient(this@StandaloneCameraData, cameraDataSettingsModel)
            }
        }
    }

    override fun onEventForForwarding(nativeEventPtr: Long) {
        // not used standalone
    }

    override fun onResponse(eventView: DaClient2.EventView) {
        val eventName = eventView.name
        // Every other event name is ignored, and a matching view is copied before it is saved.
        if (eventName == "camera_liveness_status") {
            saveEvent(eventView.copy())
        }
    }

    override fun sendFrame(frame: Frame) {
        synchronized(clientLock) {
            daClient?.let { client ->
                client.sendFrame(
                    frame,
                    timeStamp = timestamp
                )
            }
        }
    }

    override fun start() {
        // The client is started and sent start_session before the base class starts; with no
        // client, only super.start() runs.
        synchronized(clientLock) {
            daClient?.let { client ->
                client.start()
                client.sendEvent("start_session", timestamp)
            }
            super.start()
        }
    }

    override fun stop() {
        // This is the reverse of start: the base class stops first, and the client is stopped
        // afterwards inside the lock.
        super.stop()

        synchronized(clientLock) {
            daClient?.let { client ->
                client.stop()
            }
        }
    }
}
