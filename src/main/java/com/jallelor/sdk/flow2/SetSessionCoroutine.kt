package com.jallelor.sdk.flow2

import Db.LaunchScope
import com.jallelor.sdk.SessionProvider

internal class SetSessionCoroutine(private val outer: CaptureActivity) {

    suspend operator fun LaunchScope.invoke() {
        // Suspends until a session is available, so setSession only ever receives a delivered
        // session.
        val session = SessionProvider.awaitSession()
        outer.setSession(session)
    }
}
