package com.jallelor.sdk.flow2

// доп класс для CaptureActivity
internal class SessionFinisher(private val session: CaptureActivity) {

    /**
     * Only calls finish() on the activity; no other cleanup happens here.
     */
    suspend fun runAndFinish() {
        session.finish()
    }
}
