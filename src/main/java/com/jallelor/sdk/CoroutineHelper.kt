package com.jallelor.sdk

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Holds what the SDK shares between its public API and the capture screen: the running session,
 * its engine (the FlowSessionScope the capture screen drives) and the state flows the launcher
 * reads.
 */
object CoroutineHelper {

    /**
     * Every state change of every session; extra buffer so publishing never suspends.
     */
    val sessionStateFlow = MutableSharedFlow<JalleLorSessionState>(extraBufferCapacity = 64)

    val uiStateFlow = MutableStateFlow<JalleLorSessionUIState?>(null)

    private val runningSession = MutableStateFlow<CaptureSession?>(null)

    /**
     * The running session's engine; set by the session before the capture screen starts.
     */
    @Volatile
    var engine: Any? = null

    /**
     * True while the running session was started through JalleLorCallbackLauncher.
     */
    @Volatile
    private var callback = false

    @JvmStatic
    fun isCallback(): Boolean = callback

    fun register(session: CaptureSession, throughCallback: Boolean) {
        callback = throughCallback
        runningSession.value = session
    }

    fun unregister(session: CaptureSession) {
        runningSession.compareAndSet(session, null)
    }

    suspend fun awaitSession(): CaptureSession = runningSession.filterNotNull().first()

    // Called by number like the SDK's other classes: the case is a + b.
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
        when (a + b) {
            1 -> engine
            2 -> runningSession.value
            5 -> uiStateFlow
            else -> null
        }

    @JvmStatic
    fun invoke(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = dispatch(args, a, b, seed)
}

typealias SessionRegistry = CoroutineHelper
typealias SessionProvider = CoroutineHelper
