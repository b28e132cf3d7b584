package com.jallelor.sdk.flow2

import Db.CoroutineLauncher
import Db.DispatcherProvider
import kotlinx.coroutines.flow.FlowCollector

class TitleCollector(private val owner: CaptureActivity) : FlowCollector<String?> {
    // Shows each emitted title on the dispatcher from DispatcherProvider, but only once the session manager is ready.
    override suspend fun emit(value: String?) {
        // Titles emitted before the session manager is ready are dropped, not queued; a later
        // emission is needed to show one.
        if (owner.sessionManager.isReady()) {
            CoroutineLauncher.runIn(DispatcherProvider.getDispatcher()) {
                // A null title is passed to setText as is.
                owner.titleView.setText(value)
            }
        }
    }
}
