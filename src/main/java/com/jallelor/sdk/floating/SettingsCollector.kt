package com.jallelor.sdk.floating

import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.config.measurementSettings
import kotlinx.coroutines.CoroutineScope as TaskScope

internal class SettingsCollector(private val source: ConfigProvider, private val owner: CaptureSession3) {
    suspend operator fun invoke(scope: TaskScope) {
        // The state controller is only configured when the settings flag is set
        if (source.measurementSettings.readEmdEnabled()) {
            owner.stateController().configure(source.measurementSettings, ConsumeLambda(owner))
        }

        // Collection suspends here until the state flow completes, so invoke returns only after
        // that; configuration above must precede it.
        owner.stateFlow().collect(StateCollector(owner, scope))
    }
}
