package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class CaptureActivity : LockableActivity(), CaptureTarget {

    private suspend fun CoroutineScope.collectAlerts() {
        // Alerts are collected off the main thread, so each is posted to the UI thread.
        engine.alertFlow.collect { alert ->
            runOnUiThread {
                showAlert(alert)
            }
        }
    }

}
