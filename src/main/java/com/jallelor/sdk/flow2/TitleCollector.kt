package com.jallelor.sdk.flow2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class TitleCollector(private val owner: CaptureActivity) : FlowCollector<String?> {
    // Shows each emitted title on the dispatcher from DispatcherProvider, but only once the session manager is ready.
    override suspend fun emit(value: String?) {
        // Titles emitted before the session manager is ready are dropped, not queued; a later
        // emission is needed to show one.
        if (owner.engine.ready) {
            withContext(Dispatchers.Main) {
                // A null title is passed to setText as is.
                owner.titleView.setText(value)
            }
        }
    }
}
