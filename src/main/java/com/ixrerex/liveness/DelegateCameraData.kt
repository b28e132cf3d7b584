/*
 * Binds CameraData to a given DaClient2 and LivenessEventHandler: at construction it becomes the
 * handler's response listener, passing only camera_liveness_status events to saveEvent, and it
 * unregisters on destroy.
 */
package com.ixrerex.liveness

import android.content.Context
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.liveness.LivenessEventHandler

internal class DelegateCameraData(daClient: DaClient2, val eventHandler: LivenessEventHandler) : CameraData() {

    init {
        this.daClient = daClient
        eventHandler.responseListener = ::handleEvent
    }

    private fun handleEvent(event: DaClient2.Event) {
        if (event.name == "camera_liveness_status") {
            saveEvent(event)
        }
    }

    override fun destroy() {
        eventHandler.responseListener = null
        super.destroy()
    }

    override fun init(
        context: Context,
        cameraDataSettingsModel: CameraDataSettingsModel,
        scopeProvider: ScopeProviderInterface
    ) {
        super.init(context, cameraDataSettingsModel, scopeProvider)
        // Disabled settings tear the instance down right after init stores the scope provider.
        if (!cameraDataSettingsModel.enabled) destroy()
    }
}
