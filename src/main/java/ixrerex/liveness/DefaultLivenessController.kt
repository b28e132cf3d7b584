/*
 * Drives a liveness capture session from start to teardown. start shuts down any earlier run,
 * stores the callback and config, and launches the start work on the main scope. After that,
 * processFrame hands each camera frame, with camera and light metadata, to the client between the
 * UX's frame hooks. Client events reach handleEvent, which turns string attributes into overlay,
 * color, camera, hint and shot-taken updates; every update passes through dispatchUpdate, which
 * times how long each user hint stays current before publishing to the callback's listener. The
 * client, UX, config and readiness check share stateLock with both session objects, distanceState
 * has its own lock, and the duration tracker is guarded by its own monitor.
 */
package ixrerex.liveness

import android.graphics.Color

import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.sensors.LightSensor
import com.ixrerex.core.sensors.SensorInterface
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.DelegateCameraData
import com.ixrerex.liveness.LivenessUX
import com.ixrerex.liveness.updateSessionId

import kotlinx.coroutines.launch

internal class DefaultLivenessController(val scopeProvider: ScopeProviderInterface) : LivenessClient,
    LivenessUX.RunHandler {

    var daClient: DaClient2? = null
    var livenessUx: LivenessUX? = null
    /**
     * start must set this before anything reaches its listener, because onFinishRun and
     * dispatchUpdate read it without a check, and reading an unset lateinit throws.
     */
    lateinit var livenessProcessorCallback: LivenessProcessorCallback
    var livenessProcessorConfig: LivenessProcessorConfig? = null
    val lightSensor: SensorInterface<Float> = LightSensor()
    /**
     * Set from step_name events under distanceLock and read when a shot-taken update is built; the
     * private stop puts it back to INITIAL.
     */
    var distanceState = DistanceState.INITIAL
    val distanceLock = Any()

    /**
     * Both session objects also receive this lock, so they and this class take the same monitor
     * when they read or swap the client and UX.
     */
    val stateLock = Any()

    val clientSession = LivenessEventHandler(
        LivenessUxProperty(this)::invoke,
        DaClientEventFunction(this),
        stateLock
    )

    /**
     * This session is given handleEvent, so the events it passes on end up in the attribute scan
     * below.
     */
    val uxSession = UxSession(
        DaClientProperty(this)::invoke,
        ::handleEvent,
        stateLock
    )

    /**
     * Holds the current hint tag, when it started and the total time per tag; dispatchUpdate
     * changes it under its own monitor, and start and stop reset it.
     */
    val stateDurationTracker = StateTimeTracker()

    /**
     * Ready only when start has stored a callback and config and both the client and UX exist and
     * are still open; any teardown method makes this false.
     */
    override fun isReady(): Boolean {
        synchronized(stateLock) {
            val client = daClient
            val ux = livenessUx
            return this::livenessProcessorCallback.isInitialized &&
                    livenessProcessorConfig != null &&
                    client != null &&
                    !client.isClosed &&
                    ux != null &&
                    !ux.isClosed
        }
    }

    /**
     * The client is stopped, its handler detached and the client closed before the field is
     * cleared, so isReady reports false until a new client is stored; with no client this only
     * leaves the field null.
     */
    fun stopDaClient() {
        synchronized(stateLock) {
            daClient?.apply {
                stop()
                setEventHandler(null)
                close()
            }
            daClient = null
        }
    }

    /**
     * The UX handler is detached before closing, and clearing the field keeps isReady false until
     * a new UX is stored.
     */
    fun closeLivenessUx() {
        synchronized(stateLock) {
            livenessUx?.apply {
                setEventHandler(null)
                close()
            }
            livenessUx = null
        }
    }

    /**
     * With an error, the listener is told at once and the full teardown runs later on the main
     * scope; without one, only the client-release path is launched. Both launches return before
     * their work runs.
     */
    override fun onFinishRun(error: Exception?) {
        Log.logThreadInfoWithMessage("onFinishRun: Exception=${error?.message}", "DefaultDaClient")

        if (error != null) {
            (livenessProcessorCallback.listener::onLivenessNotAvailable).invoke(
                error
            )
            scopeProvider.mainScope.launch {
                this@DefaultLivenessController.stop()
            }
            return
        }

        scopeProvider.mainScope.launch {
            this@DefaultLivenessController.releaseDaClient()
        }
    }

    /**
     * The current client, if any, is wrapped with the client session to update the session id
     * before the release lambda runs; with no client, only the lambda runs.
     */
    private suspend fun releaseDaClient() {
        daClient?.let {
            // The client's status responses reach the new camera-data record through the client
            // session's listener.
            DelegateCameraData(it, clientSession).updateSessionId()
        }
        ReleaseLivenessLambda(this)()
    }

    /**
     * Clearing the client, UX and config makes isReady false, so processFrame drops frames from
     * this point on; distance and hint timing go back to their first values for the next run.
     */
    private suspend fun stop() {
        lightSensor.stop()
        uxSession.stop()
        clientSession.unregisterOnAllEvents()
        stopDaClient()
        closeLivenessUx()
        livenessProcessorConfig = null
        distanceState = DistanceState.INITIAL
        stateDurationTracker.reset()
    }

    /**
     * The earlier run's sensor, UX and client are shut first and the config is cleared, so isReady
     * stays false until the start lambda sets up a new client and UX.
     */
    override fun start(livenessProcessorCallback: LivenessProcessorCallback, livenessProcessorConfig: LivenessProcessorConfig) {
        lightSensor.stop()
        closeLivenessUx()
        stopDaClient()
        this.livenessProcessorConfig = null
        stateDurationTracker.reset()
        // The callback must be stored before resetOverlay below, because dispatchUpdate publishes
        // through its listener.
        this.livenessProcessorCallback = livenessProcessorCallback
        this.livenessProcessorConfig = livenessProcessorConfig

        Log.i("DefaultDaClient","Starting ${LivenessExtractionClient::class.simpleName}")
        // Shows the starting overlay ratio of 0.8 at once, before the asynchronous start work.
        resetOverlay(DistanceState.INITIAL)
        scopeProvider.mainScope.launch {
            StartLivenessLambda(
                this@DefaultLivenessController,
                livenessProcessorConfig,
                livenessProcessorCallback
            )()
        }
    }

    /** A frame goes to the client with the camera's exposure and the light level, between the UX's frame calls. */
    override fun processFrame(frame: Frame) {
        synchronized(stateLock) {
            // Holding stateLock for the whole frame stops stopDaClient and closeLivenessUx, which
            // take the same lock, from closing the client or UX between the two frame hooks;
            // frames that arrive before setup or after teardown are dropped.
            if (!isReady()) return
            livenessUx?.onBeforeFrame()
            // The metadata pairs are spread into a new array typed as Pair<String, Any>, which is
            // the element type sendFrame receives here.
            daClient?.sendFrame(frame, arrayOf<Pair<String, Any>>(*LivenessDataExtractor.buildCameraMetadataPairs(frame.metadata, lightSensor.getLatestData())))
            livenessUx?.onAfterFrame()
        }
    }

    /** An error tears the whole session down; otherwise the sensor, UX and client stop and the config goes. */
    override fun stop(isError: Boolean) {
        // Runs on the main scope, so the call returns before the teardown happens.
        scopeProvider.mainScope.launch {
            if (isError) stop() else StopLivenessLambda(this@DefaultLivenessController)()
        }
    }

    /**
     * Attributes are handled in order, so one event can trigger several updates; keys not matched
     * below are only logged.
     */
    fun handleEvent(event: DaClient2.Event) {
        for (attrib in event.attributes) {
            // A non-string value is skipped, and the scan goes on with the attributes after it.
            if (attrib.second !is String) continue
            val value = attrib.second as String

            when (attrib.first) {
                "ui_command" -> {
                    // Only these two hints change the overlay; any other ui_command value is
                    // ignored.
                    if (value == "hint_move_away") {
                        resetOverlay(DistanceState.FAR)
                    } else if (value == "hint_move_closer") {
                        resetOverlay(DistanceState.NEAR)
                    }
                }

                "step_name" -> {
                    // Taken with distanceLock, the same lock buildShotTakenUpdate holds while it
                    // reads the distance.
                    synchronized(distanceLock) {
                        Log.v("DefaultDaClient", "Distance captured: $value")
                        distanceState = DistanceState.fromStepName(value)
                    }
                }

                "photinus_color" -> {
                    // Expects three comma-separated components from 0 to 1; a part that is not a
                    // number makes toFloat throw.
                    val value = value.split(",", limit = 3).map { it.toFloat() }
                    // Each component is scaled by 255 and truncated, so "1,0.5,0" gives rgb(255,
                    // 127, 0), logged as #FFFF7F00; fewer than three parts or any -1 gives 0,
                    // logged as #00000000.
                    val float = if (value.size == 3 && !value.contains(-1f)) {
                        Color.rgb(
                            (value[0] * 255).toInt(),
                            (value[1] * 255).toInt(),
                            (value[2] * 255).toInt()
                        )
                    } else {
                        0
                    }
                    val hex = "#${String.format("%08X", float)}"
                    Log.d("Converted color ${attrib.second} -> $hex")
                    val eui = ExtractionUpdateInterface.build(
                        LivenessUpdateState.updateColor,
                        float
                    )
                    dispatchUpdate(eui)
                }

                "camera_command" -> {
                    // Other camera_command values are ignored.
                    if (value == "lock_exposure_and_white_balance") {
                        val eui = ExtractionUpdateInterface.build(
                            ExtractionUpdateState.setExposureAndWhiteBalance,
                            true
                        )
                        dispatchUpdate(eui)
                    } else if (value == "unlock_exposure_and_white_balance") {
                        val eui = ExtractionUpdateInterface.build(
                            ExtractionUpdateState.setExposureAndWhiteBalance,
                            false
                        )
                        dispatchUpdate(eui)
                    }
                }

                "display_message" -> {
                    // Each known message maps to one update, dispatched after the when; entries
                    // that dispatch on their own yield null so nothing more is sent, and unknown
                    // messages are only logged.
                    val action = when (value) {
                        "face_keep_center" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.centerFace
                        )
                        "face_keep_center_severe" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.moveFaceIntoFrame
                        )
                        "face_not_upright" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.levelEyesAndDevice
                        )
                        "face_move_closer" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.moveFaceCloser
                        )
                        "face_tilt_up" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.faceTiltUp
                        )
                        "face_tilt_down" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.faceTiltDown
                        )
                        "face_tilt_left" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.faceTiltLeft
                        )
                        "face_tilt_right" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.faceTiltRight
                        )
                        "face_move_away" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.faceTooClose
                        )
                        "face_hold_still" -> {
                            // The hold-still update carries the configured minimum time per
                            // distance, which is null once the config has been cleared; the
                            // listener is then told of an operator action.
                            dispatchUpdate(
                                ExtractionUpdateInterface.build(
                                    ExtractionUpdateState.holdStill,
                                    livenessProcessorConfig?.livenessSettingsModel?.minTimePerDistanceInMs
                                )
                            )
                            (livenessProcessorCallback.listener::onOperatorAction).invoke()
                            null
                        }
                        "face_stop_movement" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.centerFace
                        )
                        "more_captures_needed" -> {
                            // The shot-taken update, carrying the distance and the hint timing so
                            // far, goes out before the next-position update.
                            dispatchUpdate(buildShotTakenUpdate())
                            ExtractionUpdateInterface.build(
                                LivenessUpdateState.nextPosition
                            )
                        }
                        "face_none_detected" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.moveFaceIntoFrame
                        )
                        "start" -> ExtractionUpdateInterface.build(
                            LivenessUpdateState.moveFaceIntoFrame
                        )
                        else -> {
                            Log.d("DefaultDaClient", "unhandled display command: $value")
                            null
                        }
                    }
                    action?.let { dispatchUpdate(it) }
                }

                else -> {
                    Log.d("DefaultDaClient", "Unhandled attribute: ${attrib.first} with value: $value")
                }
            }
        }
    }

    /**
     * Reads distanceState under distanceLock and attaches the tracker's meta info for it to a
     * shot-taken update that has no value.
     */
    fun buildShotTakenUpdate() =
        synchronized(distanceLock) {
            ExtractionUpdateInterface.build(
                ExtractionUpdateState.shotTaken,
                null,
                stateDurationTracker.buildMetaInfo(distanceState)
            )
        }

    fun resetOverlay(state: DistanceState) {
        // FAR comes from a move-away hint and NEAR from a move-closer hint in handleEvent, so the
        // ratio goes from 0.8 at start to 0.7125 or 0.625.
        val ratio = when (state) {
            DistanceState.INITIAL -> 0.8f
            DistanceState.FAR -> 0.7125f
            DistanceState.NEAR -> 0.625f
        }
        val eui = ExtractionUpdateInterface.build(
            ExtractionUpdateState.resetOverlay,
            ratio
        )
        dispatchUpdate(eui)
    }

    /**
     * Records hint timing under the tracker's own monitor, then publishes every update to the
     * callback's listener after that lock is released; start must already have set the callback.
     */
    fun dispatchUpdate(eui: ExtractionUpdateInterface) {
        // Only updates whose state maps to a tag below touch the tracker; overlay, color,
        // shot-taken and next-position updates leave the current hint's clock running.
        synchronized(stateDurationTracker) {
            // Accumulates how long each user hint was shown before switching to the next one
            eui.state?.let {
                val tag = when (it) {
                    LivenessUpdateState.faceTiltUp -> "tiltFaceUp"
                    LivenessUpdateState.faceTiltDown -> "tiltFaceDown"
                    LivenessUpdateState.faceTiltLeft -> "tiltFaceLeft"
                    LivenessUpdateState.faceTiltRight -> "tiltFaceRight"
                    LivenessUpdateState.faceTooClose -> "faceTooClose"
                    LivenessUpdateState.centerFace -> "centerFace"
                    LivenessUpdateState.moveFaceIntoFrame -> "noFace"
                    LivenessUpdateState.levelEyesAndDevice -> "levelEyesAndDevice"
                    LivenessUpdateState.moveFaceCloser -> "moveFaceCloser"
                    ExtractionUpdateState.holdStill -> "holdStill"
                    else -> null
                }
                tag?.let { state ->
                    val timeNow = System.currentTimeMillis()
                    val durations = stateDurationTracker.stateDurations
                    // The time since the last tagged update is added to the previous tag's total:
                    // centerFace at 1000 ms then faceTiltUp at 1600 ms adds 600 to centerFace, and
                    // a repeat of the same tag also adds its gap. The first tagged update after a
                    // reset has no previous tag and only starts the clock.
                    stateDurationTracker.currentState?.let {
                        stateDurationTracker.lastTimestamp?.let { lastTimestamp ->
                            durations[it] =
                                (durations[it] ?: 0L) + (timeNow - lastTimestamp)
                        }
                    }
                    stateDurationTracker.lastTimestamp = timeNow
                    stateDurationTracker.currentState = state
                }
            }
        }

        (livenessProcessorCallback.listener::onPublishUpdate).invoke(
            eui
        )
    }
}
