package com.jallelor.sdk.buffer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import Db.d
import Lb.a_2
import com.jallelor.sdk.color.CaptureView
import com.jallelor.sdk.color.StateController
import com.jallelor.sdk.factory.DefaultResultFactory
import com.jallelor.sdk.collector.ResultFactory2
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class VerificationSession(
    @JvmField var capture: CaptureView,
    private val events: StateFlow,
    private val timeoutTimer: MutableStateFlow,
    private val sessionFactory: ResultFactory2 = DefaultResultFactory(),
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), StateController {

    private val mutex: a_2 = Lb.b()

    private var activeSession: CollectorApi? = null

    private var sessionState: UrlParser? = null

    private var onStateChanged: ((CollectorApi.Callback) -> Unit)? = null

    private var statsJob: Job? = null

    private var timerJob: Job? = null

    // Hands the active session's current state to the callback while holding the lock.
    private suspend fun publishCurrentState() {
        mutex.e(null)
        try {
            activeSession?.let { notifyState(it.currentState()) }
        } finally {
            mutex.f(null)
        }
    }

    override fun applyState(state: CollectorApi.Change) {
        d {
            mutex.e(null)
            try {
                // The same lock as publishCurrentState keeps a change from interleaving with a
                // state read.
                activeSession?.onChange(state)
            } finally {
                mutex.f(null)
            }
        }
    }

    // Delivers the state only once: afterwards the session state is closed.
    private fun notifyState(state: CollectorApi.Callback) {
        // A null session state means configure has not run yet, so nothing is delivered.
        sessionState?.let {
            if (!it.isClosed) {
                onStateChanged?.invoke(state)
                // Closing right after invoking makes later publishes no-ops, even if start runs
                // again.
                it.close()
            }
        }
    }

    override fun configure(settings: MeasurementSettings, callback: (CollectorApi.Callback) -> Unit) {
        val tag = logTag()
        val message = "startParams: " + settings
        // The session state is replaced on each configure, so a new configuration can deliver a
        // state again.
        sessionState = UrlParser(settings.readDefault())
        onStateChanged = callback
        activeSession = sessionFactory.create(settings)
        // The threshold is multiplied by 1000, so a value of 3 gives 3000 passed to the timer.
        timeoutTimer.b(settings.readMsrThreshold() * 1000L)
        statsJob = d {
            activeSession?.consume(events)
        }
        timerJob = d {
            activeSession?.runTimeline(settings)
        }
    }

    override fun start() {
        // Cancels the earlier stats and timeline jobs and stops the capture view before a new
        // publish is launched, so a restart never runs next to the old jobs.
        stop()
        d { publishCurrentState() }
    }

    override fun stop() {
        statsJob?.cancel()
        timerJob?.cancel()
        capture.stop()
    }
}
