/*
 * Runs one measurement session at a time on its own coroutine scope. configure builds a session
 * from the settings, keeps the callback, and launches a collecting job and a timeout job. When the
 * timeout runs out, stopSuspend passes the session's current state to the callback. notifyState
 * lets that through at most once per configure. The companion gives helper classes the events
 * flow, the mutex and the session.
 */
package com.jallelor.sdk.buffer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.jallelor.sdk.color.CaptureView
import com.jallelor.sdk.color.StateController
import com.jallelor.sdk.collector.ResultFactory
import com.jallelor.sdk.collector.Transitions
import com.jallelor.sdk.floating.SensorEvent2
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class VerificationSession(
    @JvmField var capture: CaptureView,
    private val events: StateFlow<SensorEvent2>,
    private val timeoutTimer: MutableStateFlow<Long>,
    private val sessionFactory: Transitions = ResultFactory(),
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), StateController {

    /**
     * The companion hands out this same instance, so helpers can lock together with stopSuspend.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Stays null until the first configure; until then stopSuspend delivers nothing.
     */
    private var activeSession: CollectorApi? = null

    private var sessionState: UrlParser? = null

    private var onStateChanged: ((CollectorApi.Callback) -> Unit)? = null

    private var statsJob: Job? = null

    private var timerJob: Job? = null

    // Hands the active session's current state to the callback while holding the lock.
    suspend fun stopSuspend() {
        mutex.lock(null)
        try {
            activeSession?.let { notifyState(it.currentState()) }
        } finally {
            mutex.unlock(null)
        }
    }

    override fun applyState(state: CollectorApi.Change) {
        launch {
            // The same lock as stopSuspend keeps a change from interleaving with a
            // state read.
            runSuspended(this@VerificationSession, state)
        }
    }

    // Delivers the state only once: afterwards the session state is closed.
    private fun notifyState(state: CollectorApi.Callback) {
        // A null state (configure never ran) or one that is already closed drops the call.
        sessionState?.let {
            if (!it.isClosed) {
                onStateChanged?.invoke(state)
                it.close()
            }
        }
    }

    override fun configure(settings: MeasurementSettings, callback: (CollectorApi.Callback) -> Unit) {
        val tag = logTag
        val message = "startParams: " + settings
        // Cancelling first stops an earlier timer from firing later and delivering the new
        // session's state to the new callback.
        statsJob?.cancel()
        timerJob?.cancel()
        sessionState = UrlParser(settings.emdEnabled)
        onStateChanged = callback
        activeSession = sessionFactory.create(settings)
        // delay takes milliseconds, so the threshold counts as seconds: 30 becomes 30000.
        timeoutTimer.value = settings.msrThreshold * 1000L
        statsJob = launch {
            CollectFlowLambda(this@VerificationSession).invoke(this)
        }
        // Without a start before the timer runs out, what was recorded is delivered then.
        timerJob = launch {
            delay(timeoutTimer.value)
            stopSuspend()
        }
    }

    override fun start() {
        // Both jobs are cancelled and the capture view is stopped before the new stage launches.
        stop()
        launch { SuspendLambdaStage(this@VerificationSession)(this) }
    }

    companion object {
        // The session's pieces (CollectFlowLambda, FlowEventCollector, runSuspended) reach its state
        // through these.
        fun getEventsOf(owner: VerificationSession): StateFlow<SensorEvent2> = owner.events
        fun getMutexOf(owner: VerificationSession): Mutex = owner.mutex
        fun getSessionOf(owner: VerificationSession): CollectorApi? = owner.activeSession
    }

    /**
     * The session and the callback stay set, so a later stopSuspend can still deliver.
     */
    override fun stop() {
        statsJob?.cancel()
        timerJob?.cancel()
        capture.stop()
    }
}
