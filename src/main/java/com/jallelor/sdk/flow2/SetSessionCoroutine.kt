/*
 * Waits for a session from SessionProvider, then passes it with the owning activity to
 * CaptureActivity.attachSession.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.SessionProvider

internal class SetSessionCoroutine(private val outer: CaptureActivity) {

    suspend operator fun CoroutineScope.invoke() {
        val session = SessionProvider.awaitSession()
        CaptureActivity.attachSession(outer, session)
    }
}
