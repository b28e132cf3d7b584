package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** What the session asks of the capture screen (collectSessionFlow turns each into an UnsafeAction). */
sealed interface SessionFlowEvent
object ProgressArcUpdate : SessionFlowEvent
class ShowEvent(val event: Any) : SessionFlowEvent
object ReleaseCamera : SessionFlowEvent
sealed class EndSession : SessionFlowEvent {
    object AfterSuccessfulServerVerification : EndSession()
}

/** The screen's side of a session event; UnsafeActionCollector has the delegate update on each. */
sealed interface UnsafeAction
object UnsafeActionUpdateProgressArc : UnsafeAction
class UnsafeActionShowEvent(val event: Any) : UnsafeAction
object UnsafeActionNoOp : UnsafeAction

/** Makes a `when` used only for its effects an expression, so it must name every case. */
val <T> T.safe: T get() = this

/** The collector of the owner's camera frames (FlowCollectLambda's name for it). */
typealias CollectValues = CameraFrameCollector

/**
 * Runs a capture's flows: each config and camera pair (PairCollector) builds the frame processor
 * the camera's frames then go to (CameraFrameCollector), once a start is pending; the session's
 * events release the camera, end the session, or have the delegate (the screen) update.
 */
class FlowHelper internal constructor(
    private val configs: Flow<ConfigProvider>,
    private val cameras: Flow<CameraController>,
    private val frames: Flow<CameraFrame>,
    private val sessionEvents: Flow<SessionFlowEvent>,
    private val factory: ProcessorFactory,
    private val delegate: Delegate,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher) {

    fun interface Processor {
        suspend fun process(frame: CameraFrame)
    }

    fun interface ProcessorFactory {
        fun create(config: ConfigProvider, camera: CameraController): Processor
    }

    interface Delegate {
        fun update()
        fun releaseCamera()
        fun endSession()
    }

    @Volatile
    private var pair: Pair<ConfigProvider, CameraController>? = null

    @Volatile
    private var pending: Pair<ConfigProvider, CameraController>? = null

    @Volatile
    private var processor: Processor? = null

    @Volatile
    private var started = false

    fun sessionFlow(): Flow<SessionFlowEvent> = sessionEvents

    fun frameProcessor(): Processor? = processor

    fun releaseCameraImmediately() {
        processor = null
        delegate.releaseCamera()
    }

    fun endSession() {
        delegate.endSession()
    }

    // The newest pair waits as pending while the capture has not started.
    fun emitPair(config: ConfigProvider, camera: CameraController) {
        pair = config to camera
        pending = pair
    }

    fun pendingOrNull(): Pair<ConfigProvider, CameraController>? = if (started) pending else null

    // The pending pair builds the processor the frames go to from now on.
    suspend fun resumePending() {
        val next = pending ?: return
        pending = null
        processor = factory.create(next.first, next.second)
    }

    /** Starts the capture: the last pair (if one came) builds the processor now, later ones as they come. */
    fun start() {
        started = true
        pending = pair
        launch { resumePending() }
    }

    /**
     * Waits delayMs, then builds the processor from the pending pair, or with immediately from
     * the last pair even when none is pending. Compiled form: ResumeCollectContinuation re-enters it.
     */
    fun resumeCollect(delayMs: Long, immediately: Boolean, continuation: Continuation<Any?>): Any? {
        if (continuation is ResumeCollectContinuation) return Unit
        return suspend {
            if (delayMs > 0) delay(delayMs)
            if (immediately) pending = pair
            resumePending()
        }.startCoroutineUninterceptedOrReturn(ResumeCollectContinuation(this, continuation))
    }

    companion object {
        fun flowOf(owner: FlowHelper): Flow<CameraFrame> = owner.frames

        fun delegateOf(owner: FlowHelper): Delegate = owner.delegate

        /**
         * Collects all the owner's flows until its scope ends: the session's events, the
         * config and camera pairs, the camera's frames. Compiled form: AwaitContinuation re-enters
         * it once the collection is over.
         */
        fun collectSuspend(owner: FlowHelper, first: Any?, second: Any?, continuation: Continuation<Any?>): Any? {
            if (continuation is AwaitContinuation) return Unit
            return suspend {
                coroutineScope {
                    launch { collectSessionFlow(owner) }
                    launch { owner.configs.combine(owner.cameras) { config, camera -> config to camera }.collect(PairCollector(owner, this)) }
                    FlowCollectLambda(owner).collectValues(this)
                }
            }.startCoroutineUninterceptedOrReturn(AwaitContinuation(owner, continuation))
        }
    }
}
