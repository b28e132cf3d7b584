package com.jallelor.sdk.flow

import android.graphics.Bitmap
import android.os.CountDownTimer
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.SessionHolder
import com.jallelor.sdk.result.CallResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The capture's GPA countdown (the colour-flash check), run by its pieces: the frame requests
 * (CollectLambda, CountdownLaunchCollector, SuspendSyncTask), the session's states (CollectionJob,
 * SessionCollector, SessionCollectLambda), the colour flashes (collectCountState, StateCollector),
 * the histogram bitmaps (CountdownFlowCollectLambda, BitmapCollector) and the two-second countdown
 * (CountdownTimerImpl, CountdownEmitLambda). What it shows goes to [screen], the frames' results to
 * [results], its events (the countdown complete) to [events]; a countdown starts on each
 * [countdownRequests] value.
 */
class CountdownHost(
    private val processors: Flow<SessionHolder.FrameProcessor?>,
    private val states: Flow<SessionHolder.State>,
    val countState: Flow<SessionHolder.Flash>,
    val flow: Flow<Bitmap>,
    private val countdownRequests: Flow<Unit>,
    private val events: MutableSharedFlow<SessionHolder.Event>,
    private val screen: (Animations) -> Unit,
    private val results: (CallResult) -> Unit,
) : CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    enum class Frame { GPA_SUPPLEMENTARY_FRAME }

    /** The countdown running now, if any. */
    var countdownTimer: CountDownTimer? = null

    /** The effect last set, and the frame the check is on. */
    var effect: Animations.GpaEffect = Animations.GpaEffect.Idle
        private set
    var frame: Frame? = null
        private set

    /** Starts the pieces; they run until [stop]. */
    fun start() {
        launch { CollectLambda(this@CountdownHost)(this) }
        launch { CollectionJob(this@CountdownHost).collectFlow(this) }
        launch(block = collectCountState())
        launch { CountdownFlowCollectLambda(this@CountdownHost).startCollection(this) }
        launch { observeCountdown() }
    }

    // Waits for the next request, then runs a countdown; CountdownTimerImpl relaunches this.
    suspend fun observeCountdown() {
        countdownRequests.first()
        countdownTimer = CountdownTimerImpl(this).also { it.start() }
    }

    fun onCountdownFinished() {
        countdownTimer = null
        launch { CountdownEmitLambda(this@CountdownHost).emitCountdown() }
    }

    fun eventChannel(): MutableSharedFlow<SessionHolder.Event> = events

    fun countdownFlow(): Flow<SessionHolder.State> = states

    fun emitBitmap(effect: Animations.GpaEffect) = screen(effect)

    fun emitEvent(event: Animations.Event) = screen(event)

    fun updateAnimation(effect: Animations.GpaEffect) = screen(effect)

    fun setFrame(frame: Frame) {
        this.frame = frame
    }

    fun handleResult(result: CallResult) = results(result)

    fun stop() {
        countdownTimer?.cancel()
        countdownTimer = null
        cancel()
    }

    companion object {
        @JvmStatic
        fun observe(host: CountdownHost): Flow<SessionHolder.FrameProcessor?> = host.processors

        @JvmStatic
        fun setState(host: CountdownHost, effect: Animations.GpaEffect) {
            host.effect = effect
            host.screen(effect)
        }
    }
}
