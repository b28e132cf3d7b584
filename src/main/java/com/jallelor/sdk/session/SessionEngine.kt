package com.jallelor.sdk.session

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.CaptureSession
import com.jallelor.sdk.CoroutineHelper
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.R
import com.jallelor.sdk.buffer.CollectorApi
import com.jallelor.sdk.buffer.StatusMapper
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.CameraOutcome
import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.color.CaptureFrames
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.color.FrameData
import com.jallelor.sdk.color.Message
import com.jallelor.sdk.color.Outcome
import com.jallelor.sdk.color.SampleBuffer
import com.jallelor.sdk.color.UiMessage
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.config.FaceConfig
import com.jallelor.sdk.core.Config
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.event.SessionEvent
import com.jallelor.sdk.events.AnalyticsReporter
import com.jallelor.sdk.events.ConnectionState
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.device.ButtonListener
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.floating.CameraPreviewSession
import com.jallelor.sdk.floating.CaptureSession3
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.floating.FrameCollector
import com.jallelor.sdk.floating.FrameFlowProvider
import com.jallelor.sdk.floating.FrameTracker
import com.jallelor.sdk.floating.PreviewSetupCollector
import com.jallelor.sdk.floating.SessionController
import com.jallelor.sdk.floating.Streamer
import com.jallelor.sdk.floating.StreamerActionCollector
import com.jallelor.sdk.floating.StreamingOptions
import com.jallelor.sdk.flow.FlowCollection
import com.jallelor.sdk.flow.FlowOwner
import com.jallelor.sdk.pipeline.FrameSink
import com.jallelor.sdk.permission.PermissionManager
import com.jallelor.sdk.result.AnalysisResult
import com.jallelor.sdk.returns.SessionResult
import com.jallelor.sdk.statemachine.ActionScope
import com.jallelor.sdk.statemachine.EncoderEventCollector
import com.jallelor.sdk.statemachine.StreamEventCollector
import com.jallelor.sdk.statemachine.Transitions
import com.jallelor.sdk.statemachine.ViewEventCollector
import com.jallelor.sdk.video.ByteChunk
import com.jallelor.sdk.video.CaptureImage
import com.jallelor.sdk.video.FrameCallbacks
import com.jallelor.sdk.video.MediaConfig
import com.jallelor.sdk.video.UrlParser
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.lifecycle.ProcessLifecycleOwner
import org.json.JSONObject

/**
 * The engine behind the capture screen: opens the front camera, streams the session to the
 * liveness server at streamingUrl, records the face frames once the server is recording, uploads
 * them and publishes the session's states (connected, progress, pass/fail, cancel, error).
 */
internal class SessionEngine private constructor(
    private val context: Context,
    private val streamingUrl: String,
    private val session: CaptureSession,
    private val analytics: AnalyticsReporter,
    private val camera: CameraHolder = CameraHolder(context, analytics.reporter.recorder),
) : FlowSessionScope(
    BlurOptions.Config(),
    MutableSharedFlow<Any?>(),
    MutableSharedFlow(replay = 1),
    analytics.reporter.transformer,
    MutableStateFlow(null),
    MutableStateFlow(null),
    MutableStateFlow(null),
    MutableStateFlow(null),
    camera.previewSize,
    MutableStateFlow(camera.session.camera),
    MutableSharedFlow<UiMessage>(extraBufferCapacity = 16),
    MutableSharedFlow(extraBufferCapacity = 16),
    MutableStateFlow(null),
    Dispatchers.Default,
), FlowOwner {

    constructor(context: Context, streamingUrl: String, session: CaptureSession) :
            this(context, streamingUrl, session, AnalyticsReporter(context))

    /**
     * Holds the SDK's camera owner (floating/FlowOwner): its camera callback hands each frame of the
     * camera out on frames (which this takes) and the preview size on previewSize; the camera
     * starts and stops through its outcomes; the camera's frame rate, preview sizes and API go to the
     * telemetry's recorder.
     */
    internal class CameraHolder(context: Context, recorder: FrameSink) {
        val previewSize = MutableStateFlow<Size?>(null)
        private val frames = MutableSharedFlow<CameraFrame>(extraBufferCapacity = 8, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        private val outcomes = MutableSharedFlow<CameraOutcome>(extraBufferCapacity = 4)
        val errors = MutableSharedFlow<CameraResult>(extraBufferCapacity = 4)

        val owner = CameraPreviewSession(context, MutableStateFlow(null), previewSize, MutableStateFlow(null), frames,
            MutableSharedFlow(extraBufferCapacity = 16), recorder, MutableStateFlow(CameraApi.CAMERA2), outcomes,
            errors, BlurOptions.Config(), FaceConfig())
        val session: CameraSession get() = owner.camera
        private val recorded = ArrayList<CameraFrame>()
        val recording = CompletableDeferred<List<CameraFrame>>()

        /** Set once the server records; frames before that are only analysed. */
        @Volatile
        var recordFrames = false

        init {
            owner.launch { frames.collect { onFrame(it) } }
        }

        fun start() = outcomes.tryEmit(CameraOutcome.Started)

        fun stop() = outcomes.tryEmit(CameraOutcome.Stopped)

        /** Where the camera's frames go: the capture session's graph. */
        @Volatile
        var onFrame: (CameraFrame) -> Unit = {}

        // Every frame is analysed (its prompt state is change); once the server records, the frames
        // with the face ready in the oval go into the video.
        fun record(frame: CameraFrame, change: CollectorApi.Change?) {
            if (change != CollectorApi.Change.Ready || !recordFrames) return
            synchronized(recorded) {
                if (recorded.size == FRAMES) return
                recorded += frame
                if (recorded.size == FRAMES) recording.complete(recorded.toList())
            }
        }

        // The capture ended early (its face path did): the frames recorded so far make the video.
        fun endRecording() {
            synchronized(recorded) { if (recorded.isNotEmpty()) recording.complete(recorded.toList()) }
        }
    }

    // The session goes to the Streamer as Message values (its collector hands them to the client);
    // the client's Outcome events come back on outcomes.
    private val messages = MutableSharedFlow<Message?>(extraBufferCapacity = 16)
    private val outcomes = MutableSharedFlow<Outcome>(extraBufferCapacity = 64)
    private val streamer = Streamer(context, session.token, "", StreamingOptions.Environment(streamingUrl),
        messages.stateIn(this, SharingStarted.Eagerly, null), outcomes,
        MutableStateFlow(com.jallelor.sdk.session.SessionResult(SessionHandle.LIVENESS)), PermissionManager(context))

    // The server's progress as points, ended by a null; FlowCollection's ProgressCollector turns
    // them into the blur.
    private val progress = MutableSharedFlow<CaptureFrames.NormalizedPoint?>(extraBufferCapacity = 16)
    override val progressFlow = progress.takeWhile { it != null }.filterNotNull()

    // The capture's state machine, capturing from the start: the streamer's outcomes move it
    // (StreamEventCollector) and its commands show the progress or end the session.
    private val actions = ActionScope(context, ActionScope.State.CaptureState, ::onCommand)

    @Volatile
    private var lastFrame: Bitmap? = null

    @Volatile
    private var ended = false

    // The session's own machine, in its capturing state (CaseState, MatcherRegistrar's) from the
    // start: the screen's signals (ViewEventCollector) and the session's errors move it. Its failure
    // steps clear the prompts and tell the error on errors, which ends the session; a back press's
    // AbortClaimAndReport cancels it.
    private val errors = MutableSharedFlow<JalleLorException>(extraBufferCapacity = 4)
    private val transitions = Transitions(object : Transitions.Session {
        override fun messageFlow() = commandFlow
        override fun resultFlow() = MutableSharedFlow<Transitions.Started>()
        override fun codecSelectorFlow() = MutableSharedFlow<com.jallelor.sdk.video.CodecSelector>()
        override fun completedFlow() = MutableSharedFlow<Boolean>()
        override fun frameFlow() = MutableSharedFlow<Any>()
        override fun errorFlow() = errors
    }, Transitions.States.CaseState) { if (it is Transitions.Results.AbortClaimAndReport) cancel(it.origin) }

    // The face analysis: its analyzer comes with the server's analyzer config, for this camera.
    private val analyzerConfig = MutableStateFlow<com.jallelor.sdk.config.ConfigProvider?>(null)
    private val faceAnalysis = com.jallelor.sdk.floating.FaceAnalysisScope(context, analyzerConfig, MutableSharedFlow(extraBufferCapacity = 16),
        MutableStateFlow(camera.session.cameraState), MutableStateFlow(Unit), FaceConfig())

    private val analysisStop = MutableSharedFlow<Unit?>(replay = 1)

    // The face search: the SDK's face feature extractor, which times each search into the face
    // detector's statistics of the telemetry (its tracker).
    private val faces = com.jallelor.sdk.floating.FaceFeatureExtractor(analytics.reporter.tracker)

    // The prompt last shown.
    private var prompt: CollectorApi.Change? = null

    // The frame side of the face analysis, built for each analyzer config the server sends.
    @Volatile
    private var faceFrames: FaceFrames? = null

    /**
     * The SDK's frame processor over the face search: each frame turned upright, its face found,
     * then judged by the analyzer and handed to the frame handler that PreviewSetupCollector builds
     * for each preview size the floating SessionController watches; the handler's listener
     * (FaceFrameHandler) puts the face on FrameFlowProvider's flows (the upload's face box) and the
     * frame through the face path (FrameTracker), whose verdict gives the prompt and goes to the
     * capture's graph.
     */
    private inner class FaceFrames(config: ConfigProvider) : com.jallelor.sdk.floating.FrameProcessor(context,
        camera.session.camera, config, faces, MutableStateFlow(Orientation.PORTRAIT), statusFlow, MutableSharedFlow(),
        MutableSharedFlow(), MutableStateFlow(null), Dispatchers.Default),
        com.jallelor.sdk.component.FrameHandler by analytics.config.inputs {
        private val tracker = FrameTracker(MutableSharedFlow(extraBufferCapacity = 16), analytics.reporter.callbacks)
        val frames = FrameFlowProvider(context, ProcessLifecycleOwner.get(), tracker, config, ButtonListener(context)::isOverrideEnabled)
        private val sizes = SessionController(context, camera.errors)
        private var change: CollectorApi.Change? = null

        init {
            val setup = PreviewSetupCollector(frames, camera.session.camera, config)
            // The canvas the face box is placed on is the camera's preview (the upload's crop bounds).
            sizes.setFrameHandler { frames.setCanvasSize(it.first); frames.launch { setup.emit(it) } }
            sizes.watch(camera.previewSize)
        }

        // The frame signals FaceFrameHandler puts on the frame flows go through the SDK's FlowHolder
        // to the screen (the debug overlay, the vibration cues, the end of the check), and so does the
        // crop area (the face box, the preview size, the camera's rotation, as the frame handler gives
        // it), until this stops. Its verdicts (CollectionOwner.Frame2) nothing in the capture gives.
        private val signals = com.jallelor.sdk.flow.FlowHolder(frames.observeFrames(), emptyFlow(),
            frames.frameDataFlow, camera.previewSize, flowOf(camera.session.camera.sensorOrientation),
            this@SessionEngine, {}).also { holder ->
            holder.start()
            coroutineContext[kotlinx.coroutines.Job]?.invokeOnCompletion { holder.stop() }
        }

        suspend fun analyse(frame: CameraFrame): CollectorApi.Change? {
            change = null
            processFrameData(frame)
            return change
        }

        // The face path takes each frame as the first of its step (frame index 1).
        override suspend fun processBitmap(cameraFrame: CameraFrame, bitmap: Bitmap, faceFeature: FaceFeature?) {
            val analysis = faceAnalysis.analyzeFrame(bitmap, faceFeature) ?: return
            val status = frames.frameHandler().onFrame(cameraFrame, bitmap, faceFeature, analysis.status, 1)
            val state = StatusMapper.resolveState(status)
            // Once the server records, the analysis may end the capture (the graph decides).
            if (camera.recordFrames) capture.onAnalysis(AnalysisResult(status, analysis.stats), state)
            change = state
            if (state != prompt) {
                prompt = state
                PROMPTS[state]?.let { attach(Animations.Branch.DoBlock(message = FrameData(it, it))) }
            }
        }

        override fun doStop() {
            sizes.stop()
            frames.stop()
            tracker.stop()
        }
    }

    // The capture's flows (floating/FlowHelper): each analyzer config the server sends, with the
    // camera, builds the frame processor (FaceFrames) that the capture's frames then go to, one at a
    // time: each frame analysed, then recorded as above. Nothing in the capture gives it session
    // events (progress arc, release camera, end after verification).
    private val graphFrames = MutableSharedFlow<CameraFrame>()
    private val flows: com.jallelor.sdk.floating.FlowHelper = com.jallelor.sdk.floating.FlowHelper(analyzerConfig.filterNotNull(), flowOf(camera.session.camera), graphFrames,
        emptyFlow(), { config, _ ->
            val next = FaceFrames(config)
            // Under finish()'s lock: once the flows have stopped, one built meanwhile stops at once.
            synchronized(flows) { faceFrames?.stop(); faceFrames = next; if (!flows.isActive) next.stop() }
            com.jallelor.sdk.floating.FlowHelper.Processor { camera.record(it, next.analyse(it)) }
        }, object : com.jallelor.sdk.floating.FlowHelper.Delegate {
            override fun update() {}
            override fun releaseCamera() { camera.stop() }
            override fun endSession() {}
        })

    // The capture session's graph: each camera frame is a capture step (handed to the capture's
    // flows) and each frame's analysis may end the capture; its steps run one at a time, in order.
    private val capture = CaptureSession3(messages, ButtonListener(context), object : CaptureSession3.Host {
        override suspend fun onFrame(frame: CameraFrame) = graphFrames.emit(frame)
        override suspend fun onProcessor(processor: com.jallelor.sdk.floating.ByteProcessor) {}
        override suspend fun onCaptured() = camera.endRecording()
        override suspend fun onOutcome(outcome: Outcome) {}
        override suspend fun onFrameAfterCapture(frame: CameraFrame) {}
    }, Dispatchers.Default.limitedParallelism(1), motionCollection(context))

    init {
        // The motion collection is configured from the server's analyzer config, then takes the capture's prompt states.
        capture.launch { com.jallelor.sdk.floating.SettingsCollector(analyzerConfig.filterNotNull().first(), capture)(this) }
        flows.launch { kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { com.jallelor.sdk.floating.FlowHelper.collectSuspend(flows, null, null, it) } }
        flows.start()
        launch(start = CoroutineStart.UNDISPATCHED) { errors.collect { end(JalleLorState.Error(it)) } }
        // The camera's failures (its owner's errors and missing frames) end the session.
        launch { camera.errors.collect { if (it is CameraResult.CameraError) onError(it.exception) else if (it is CameraResult.Failure) onError(it.exception) } }
        camera.onFrame = { capture.fire(CaptureSession3.Command.ForEvent(it)) }
        // The camera owner's events (its camera, zoom, flash) go to the face analyzer, and the
        // analysis stops when the session does.
        camera.owner.launch { camera.owner.frameChannel.collect(com.jallelor.sdk.floating.CameraFlowCollector(faceAnalysis)) }
        faceAnalysis.launch { analysisStop.collect(com.jallelor.sdk.floating.CameraStopCollector(faceAnalysis)) }
        // The telemetry's payloads for the socket's connection and the server's recording go to
        // the server (upload() sends the one for the sent video).
        launch(start = CoroutineStart.UNDISPATCHED) {
            outcomes.collect { if (it == Outcome.Done) report(ConnectionState.Connected) else if (it == Outcome.Fresh) report(ConnectionState.Streaming) }
        }
    }

    // An event's telemetry payload (each event's once) goes to the streamer, which sends it as analytics.
    private fun report(state: ConnectionState) {
        (analytics.report(state) as JSONObject?)?.let { messages.tryEmit(Message.SendTelemetry(it)) }
    }

    override fun onActivityCreated() {
        launch {
            // The screen's signals go to the session's machine; the cancel button's click, which
            // ViewEventCollector leaves, cancels by hand.
            val toTransitions = ViewEventCollector(this, transitions)
            statusFlow.collect { signal ->
                if (signal == EmitSignal.CancelClicked) cancel(JalleLor.Canceler.USER) else toTransitions.emit(signal)
            }
        }
        launch(start = CoroutineStart.UNDISPATCHED) {
            val toActions = StreamEventCollector(this, actions)
            outcomes.collect { outcome ->
                when (outcome) {
                    Outcome.Done -> onConnected()
                    Outcome.Fresh -> onRecording()
                    is Outcome.Token -> onEvent(outcome.source)
                    else -> {}
                }
                toActions.emit(outcome)
            }
        }
        // In a scope of its own, which the session's stop doesn't cancel: the last progress's blur
        // still shows; the null finish() sends ends the collection.
        CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) {
            with(FlowCollection(this@SessionEngine)) { invoke() }
        }
        // In the streamer's scope: the null finish() sends still reaches it after this engine stops.
        streamer.launch(start = CoroutineStart.UNDISPATCHED) { messages.collect(StreamerActionCollector(this, streamer)) }
        capture.launch(start = CoroutineStart.UNDISPATCHED) { capture.resumeSession() }
        launch { outputFlow.collect(FrameCollector(this, camera.owner)) }
        launch {
            outputFlow.filterNotNull().first()
            camera.start()
        }
    }

    private fun cancel(canceler: JalleLor.Canceler) {
        if (ended) return
        messages.tryEmit(Message.SendClaimCanceled(canceler))
        end(JalleLorState.Canceled(canceler))
    }

    private fun publish(state: JalleLorState) {
        CoroutineHelper.sessionStateFlow.tryEmit(JalleLorSessionState(session, state))
    }

    private fun end(state: JalleLorState) {
        synchronized(this) {
            if (ended) return
            ended = true
        }
        camera.stop()
        publish(state)
    }

    private fun onConnected() {
        publish(JalleLorState.Connected)
        messages.tryEmit(Message.ClientStart(com.jallelor.sdk.floating.AssuranceSession(context, session.token,
            com.jallelor.sdk.session.SessionResult(SessionHandle.LIVENESS), FaceConfig(), MutableStateFlow(com.jallelor.sdk.floating.FeatureState(emptySet())),
            MutableStateFlow(null), signer(), com.jallelor.sdk.core.Policy("liveness"))))
    }

    // The device key signs the session start; without a key store (the emulator, the JVM) the start
    // goes unsigned.
    private fun signer(): com.jallelor.sdk.color.Signer = try {
        com.jallelor.sdk.floating.KeyStoreSigner(context)
    } catch (e: com.jallelor.sdk.crypto.KeyStoreException) {
        com.jallelor.sdk.floating.SigningCoroutineScope(context)
    }

    // The server records: the frames the camera takes from now on with the face ready go up as the
    // session's video.
    private fun onRecording() {
        camera.recordFrames = true
        launch {
            val recorded = camera.recording.await()
            camera.stop()
            upload(recorded)
        }
    }

    // The frames go up H.264-encoded by the encoder the codec selector picks; a failed encoder
    // (or integrity check) ends the session.
    private suspend fun upload(recorded: List<CameraFrame>) {
        val first = recorded.first().bitmap
        val encoded = com.jallelor.sdk.floating.ByteProcessor(context)
        val selector = UrlParser(MediaConfig(CaptureImage.H264, null))
        encoded.frameCallbacks = FrameCallbacks(selector, first.width, first.height,
            com.jallelor.sdk.floating.ErrorFrameCallback(encoded))
        val face = faceIn()
        val frame = recorded.last().bitmap.also { lastFrame = it }
        // The video session encodes the frames, ends the encoder's stream and joins its chunks.
        val video = com.jallelor.sdk.floating.CaptureSession(encoded, selector).record(videoFrames(recorded))
        (encoded.eventChannel.replayCache.firstOrNull() as? com.jallelor.sdk.color.EncoderEvent.ErrorResult)?.let { EncoderEventCollector(this, actions).emit(it); return }
        if (ended) return
        messages.tryEmit(Message.CameraSettings(camera.session.camera.lensFacing, 0))
        // Beside the video go the motion sensors' windows (floating/SensorSampler2's FacePoints); no
        // first-commit code starts the sampler, so there are none: what collectSamples gives then.
        messages.tryEmit(Message.VideoFrame(SampleBuffer(video, System.currentTimeMillis(),
            emptyList<FacePoint>(), face?.let { RectF(it) },
            RectF(0f, 0f, frame.width.toFloat(), frame.height.toFloat()), null, CaptureImage.H264,
            Config(JSONObject()), false)))
        report(ConnectionState.Streamed)
    }

    // The recorded frames go out to the video through the SDK's frame emitter (FloatingController's
    // FlowEmitter), with the preview size of the frame handler the analysis used; once the video
    // takes them, and until all are out.
    private suspend fun videoFrames(recorded: List<CameraFrame>): Flow<com.jallelor.sdk.color.Frame2> {
        val handler = faceFrames?.frames?.frameHandler() ?: return emptyFlow()
        val taken = CompletableDeferred<Unit>()
        val emitter = com.jallelor.sdk.floating.FloatingController(recorded.asFlow().onStart { taken.await() }
            .map { com.jallelor.sdk.floating.FrameEvent(it, null, false) })
        emitter.frameHandler = handler
        return emitter.frameFlow.onSubscription { taken.complete(Unit) }.take(recorded.size).onCompletion { emitter.stop() }
    }

    // The face the frame handler last put on the frame flows.
    private fun faceIn(): Rect? = faceFrames?.frames?.frameDataFlow?.replayCache?.lastOrNull()?.rect

    // The machine's commands: a score shows as progress, a result or failure ends the session.
    private fun onCommand(command: ActionScope.AbortCommand) {
        when (command) {
            is ActionScope.AbortCommand.NumericOutcome -> onProgress(command.value)
            is ActionScope.AbortCommand.Active -> onResult(command.frameData)
            is ActionScope.AbortCommand.FailureState -> onError(command.error)
            else -> {}
        }
    }

    // The screen's blur follows it through ProgressCollector.
    private fun onProgress(progress: Double) {
        if (ended) return
        publish(JalleLorState.Processing(progress, null))
        this.progress.tryEmit(CaptureFrames.NormalizedPoint(progress, 0.0))
    }

    override fun send(animation: Animations) = attach(animation)

    private fun onResult(result: SessionResult) {
        end(if (result.isSuccess) JalleLorState.Success(JalleLor.SuccessResult(lastFrame))
        else JalleLorState.Failure(JalleLor.FailureResult(result.reason, lastFrame)))
    }

    private fun onError(error: JalleLorException) {
        if (!ended) transitions.stateMachine.transition(Transitions.Events.DoEvent(error))
    }

    private fun onEvent(event: SessionEvent) {
        if (event.type == "analyzer_config") analyzerConfig.value = event
    }

    override fun finish() {
        CoroutineHelper.unregister(session)
        if (CoroutineHelper.engine === this) CoroutineHelper.engine = null
        messages.tryEmit(null)
        progress.tryEmit(null)
        analysisStop.tryEmit(Unit)
        synchronized(flows) { flows.stop(); faceFrames?.stop() }
        camera.owner.stop()
        capture.stop()
        capture.stateController().stop()
        transitions.cancel()
        stop()
    }

    companion object {
        private const val FRAMES = 10

        // The motion collection (buffer/VerificationSession): the device's motion sensors
        // (floating/SensorSampler, sampled at the period the settings set, once it collects) into
        // its registry; without sensors (the JVM) it keeps only the prompt states.
        private fun motionCollection(context: Context): com.jallelor.sdk.buffer.VerificationSession {
            val period = MutableStateFlow(0L)
            val readings = MutableSharedFlow<com.jallelor.sdk.floating.SensorEvent2>(extraBufferCapacity = 64)
            val sampler = com.jallelor.sdk.floating.SensorSampler(context, readings, MutableStateFlow(null),
                com.jallelor.sdk.floating.SensorTypes(com.jallelor.sdk.buffer.SensorSource.SensorType.entries.map { it.code }.toSet()), period)
            // Before the first reading, an event of no sensor type (the registry ignores it).
            return com.jallelor.sdk.buffer.VerificationSession(sampler, readings.stateIn(sampler, SharingStarted.WhileSubscribed(),
                com.jallelor.sdk.floating.SensorEvent2(0, "", FloatArray(0))), period)
        }

        private val PROMPTS = mapOf(
            CollectorApi.Change.NoFaceFound to R.string.jallelor__prompt_no_face_found,
            CollectorApi.Change.MoveCloser to R.string.jallelor__prompt_move_closer,
            CollectorApi.Change.MoveFurther to R.string.jallelor__prompt_move_further,
            CollectorApi.Change.TooBright to R.string.jallelor__prompt_too_bright,
            CollectorApi.Change.Ready to R.string.jallelor__prompt_ready,
        )
    }
}
