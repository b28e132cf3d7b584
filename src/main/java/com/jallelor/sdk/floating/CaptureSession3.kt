// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import com.jallelor.sdk.buffer.CollectorApi
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.color.Message
import com.jallelor.sdk.color.Outcome
import com.jallelor.sdk.color.StateController
import com.jallelor.sdk.device.ButtonListener
import com.jallelor.sdk.result.AnalysisResult
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The pieces' other names for the capture graph's types (GraphConfigurator and its handlers). */
internal typealias StateKey = CaptureSession3.StateKey
internal typealias StateKeyImpl = CaptureSession3.StateKey.Cancelled
internal typealias InputEvent = CaptureSession3.Command
internal typealias CaptureOutcome = CaptureSession3.Command.CaptureOutcome
internal typealias ForEvent = CaptureSession3.Command.ForEvent
internal typealias CaptureEvent = CaptureSession3.CaptureEvent
internal typealias CaptureError = CaptureSession3.CaptureEvent.CaptureError
internal typealias CaptureStop = CaptureSession3.CaptureEvent.CaptureStop

/** Where EmitEvent puts the session's lux readings: the session's messages to the streamer. */
internal fun eventChannel(owner: CaptureSession3): MutableSharedFlow<Message?> = owner.messages

/**
 * SettingsCollector's collector of the capture's prompt states (not the staged collection's
 * StateCollector(CaptureSession2, Boolean)): each one goes to the motion collection beside them.
 */
internal fun StateCollector(owner: CaptureSession3, scope: CoroutineScope): FlowCollector<CollectorApi.Change> =
    FlowCollector { owner.stateController().applyState(it) }

/**
 * The capture session's graph (com.tinder.StateMachine): while capturing (TriggerEvent) each
 * camera frame starts a capture step and each frame analysis may end the capture (Cancelled, then
 * the recording is awaited); once it ended, frames only stop and outcomes finish the session.
 * Each valid transition's side effect runs as one step (CaptureStepLambda) in the session's
 * scope, carried out by the host.
 */
internal class CaptureSession3(
    val messages: MutableSharedFlow<Message?>,
    private val buttonListener: ButtonListener?,
    private val host: Host,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val stateController: StateController? = null,
) : BaseCoroutineScope(dispatcher) {

    /** What the capture's steps do. */
    interface Host {
        suspend fun onFrame(frame: CameraFrame)
        suspend fun onProcessor(processor: ByteProcessor)
        suspend fun onCaptured()
        suspend fun onOutcome(outcome: Outcome)
        suspend fun onFrameAfterCapture(frame: CameraFrame)
    }

    sealed class StateKey {
        object TriggerEvent : StateKey()
        object Cancelled : StateKey()
    }

    sealed class Command {
        /** The encoder the capture's frames go to. */
        class CommandArgs(private val processor: ByteProcessor) : Command() {
            fun value() = processor
        }

        /** A camera frame. */
        class ForEvent(val payload: CameraFrame) : Command() {
            fun payload() = payload
        }

        /** A frame's analysis is in (analysisResult). */
        object NewCommandArgs : Command()

        /** The streaming side's outcome. */
        class CaptureOutcome(val outcome: Outcome) : Command()
    }

    sealed class CaptureEvent {
        class CaptureStart(val frame: CameraFrame) : CaptureEvent()
        class CaptureFrame(val processor: ByteProcessor) : CaptureEvent()
        object CaptureWait : CaptureEvent()
        class CaptureError(val outcome: CaptureOutcome) : CaptureEvent()
        class CaptureStop(val frame: CameraFrame) : CaptureEvent()
    }

    @Volatile
    private var analysisResult: AnalysisResult? = null

    // The prompt state of each analysis the graph gets; the session's stop ends them with a null.
    private val states = MutableSharedFlow<CollectorApi.Change?>(extraBufferCapacity = 16)

    fun stateFlow(): Flow<CollectorApi.Change> = states.takeWhile { it != null }.filterNotNull()

    /** The motion collection beside the prompts (SettingsCollector configures it); the capture may run without one. */
    fun stateController(): StateController = stateController ?: throw IllegalStateException("The capture session has no motion collection")

    override fun doStop() {
        states.tryEmit(null)
    }

    private var machine: StateMachine<StateKey, Command, CaptureEvent> = graph(StateKey.TriggerEvent)

    private fun graph(initial: StateKey): StateMachine<StateKey, Command, CaptureEvent> = StateMachine.create {
        initialState(initial)
        state<StateKey.TriggerEvent>(MatcherSetupLambda(this@CaptureSession3))
        state<StateKey.Cancelled>(GraphConfigurator)
        onTransition(StateTransitionAction(this, this@CaptureSession3))
    }

    val state: StateKey get() = machine.state

    /** Feeds one command to the graph. */
    fun fire(command: Command) {
        synchronized(this) { machine.transition(command) }
    }

    /** A frame's analysis: kept for the graph's check, then handed to it; its prompt state (the caller maps it) goes on stateFlow. */
    fun onAnalysis(result: AnalysisResult?, state: CollectorApi.Change?) {
        analysisResult = result
        state?.let { states.tryEmit(it) }
        fire(Command.NewCommandArgs)
    }

    /** Starts capturing again from TriggerEvent. */
    suspend fun restart(): Any? = suspendCoroutineUninterceptedOrReturn { resumeAgain(it) }

    /** Stops the session after the given delay (DelayedSuspendLambda), unless it is cancelled first. */
    fun stopLater() {
        launch { with(DelayedSuspendLambda(this@CaptureSession3)) { awaitDelay() } }
    }

    // The steps, each a suspend function written out with its own frame: a frame handed back
    // means the suspended step has completed.
    private fun step(frame: Continuation<Any?>, block: suspend () -> Unit): Any? =
        block.startCoroutineUninterceptedOrReturn(frame)

    fun startCollection(frame: CameraFrame?, cont: Continuation<Any?>): Any? =
        if (cont is NewFlowContinuation) Unit else step(NewFlowContinuation(this, cont)) { host.onFrame(frame!!) }

    fun continueByte(processor: ByteProcessor?, cont: Continuation<Any?>): Any? =
        if (cont is ByteContinuation) Unit else step(ByteContinuation(this, cont)) { host.onProcessor(processor!!) }

    fun resumeLater(cont: Continuation<Any?>): Any? =
        if (cont is ResumeFlow) Unit else step(ResumeFlow(this, cont)) { host.onCaptured() }

    private var outcome: Outcome? = null

    fun continueCase(cont: Continuation<Any?>): Any? =
        if (cont is CaseContinuation) Unit else step(CaseContinuation(this, cont)) { host.onOutcome(outcome!!) }

    fun continueBreak(frame: CameraFrame?, cont: Continuation<Any?>): Any? =
        if (cont is BreakContinuation) Unit else step(BreakContinuation(this, cont)) { host.onFrameAfterCapture(frame!!) }

    fun resumeAgain(cont: Continuation<Any?>): Any? =
        if (cont is ContinueStep) Unit else step(ContinueStep(this, cont)) {
            synchronized(this) { machine = graph(StateKey.TriggerEvent) }
            resumeSession()
        }

    /** Starts the streaming session: its first message makes the streamer connect. */
    suspend fun resumeSession(): Any? = suspendCoroutineUninterceptedOrReturn { resume(it) }

    fun resume(cont: Continuation<Any?>): Any? =
        if (cont is ResumeStep) Unit else step(ResumeStep(this, cont)) { messages.emit(Message.EmptyMessage) }

    class MessageBus(private val messages: MutableSharedFlow<Message?>) {
        fun post(message: Message) {
            messages.tryEmit(message)
        }
    }

    companion object {
        fun messageBus(owner: CaptureSession3) = MessageBus(owner.messages)

        fun stop(owner: CaptureSession3) = owner.stop()

        fun scopeOf(owner: CaptureSession3): CoroutineContext = EmptyCoroutineContext

        fun buttonListenerOf(owner: CaptureSession3) = owner.buttonListener

        fun analysisResultOf(owner: CaptureSession3) = owner.analysisResult

        fun processStart(host: CaptureSession3, frame: CameraFrame, cont: Continuation<Any?>) = host.startCollection(frame, cont)

        fun processFrame(host: CaptureSession3, processor: ByteProcessor, cont: Continuation<Any?>) = host.continueByte(processor, cont)

        fun awaitFrame(host: CaptureSession3, cont: Continuation<Any?>) = host.resumeLater(cont)

        fun finish(host: CaptureSession3, outcome: CaptureOutcome, cont: Continuation<Any?>): Any? {
            host.outcome = outcome.outcome
            return host.continueCase(cont)
        }

        fun processStop(host: CaptureSession3, frame: CameraFrame, cont: Continuation<Any?>) = host.continueBreak(frame, cont)
    }
}
