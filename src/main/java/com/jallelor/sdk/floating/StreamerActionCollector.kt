/*
 * Routes each message from a flow to the matching action on a Streamer or on the presenter it
 * returns. Every value goes through emit into collectAction. That method first passes the value to
 * startSessionStatic and then dispatches on its message type. A null value stops the streamer, and
 * any unmatched type is ignored. Video frames run a check first, and presenter failures of type
 * JalleLorException are turned into streamer errors.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.Message
import com.jallelor.sdk.color.Message.CameraSettings
import com.jallelor.sdk.color.Message.ClientLog
import com.jallelor.sdk.color.Message.ClientMotion
import com.jallelor.sdk.color.Message.ClientStart
import com.jallelor.sdk.color.Message.EmptyMessage
import com.jallelor.sdk.color.Message.SendClaimAbort
import com.jallelor.sdk.color.Message.SendClaimCanceled
import com.jallelor.sdk.color.Message.SendLuxData
import com.jallelor.sdk.color.Message.SendTelemetry
import com.jallelor.sdk.color.Message.VideoFrame
import com.jallelor.sdk.color.Outcome
import com.jallelor.sdk.core.CheckPoint
import com.jallelor.sdk.core.CheckRunner
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.utils.bytesToString
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state beyond the scope, used only for its log tag, and the streamer that every action
 * is delegated to.
 */
internal class StreamerActionCollector(
    private val scope: CoroutineScope, private val streamer: Streamer
) : FlowCollector<Message?> {
    /**
     * collectAction does not suspend, so each value is fully handled on the collecting coroutine
     * before the next value is emitted.
     */
    override suspend fun emit(value: Message?) {
            collectAction(value)
    }

    private fun collectAction(action: Message?) {
        // Only the log arguments are built; no log output is written.
        val tag = scope.logTag
        val message = "Streamer Action: $action"

        // Runs for every value, null included, before the dispatch below, so it also sees the null
        // that stops the streamer.
        streamer.startSessionStatic(action)

        when (action) {
            null -> streamer.stop()
            is EmptyMessage -> streamer.getPresenterOf().handleReady()
            is ClientStart -> streamer.getPresenterOf().sendRequest(action.clientStartPacket)
            is SendLuxData -> streamer.getPresenterOf().sendBytes(action.luxData)
            is SendClaimAbort -> {
                // The error is reported to the streamer before its label is sent to the presenter
                // as a status.
                streamer.reportError(action.cause)
                streamer.getPresenterOf().sendStatus(Streamer.errorLabel(action.cause))
            }

            is SendClaimCanceled -> streamer.getPresenterOf()
                .sendStatus(Streamer.cancelReason(action.canceler))

            is CameraSettings -> streamer.getPresenterOf()
                .sendCameraSettings(action.lensFacing, action.orientation)

            is VideoFrame -> {
                val frame = action.videoData
                // Runs outside the try, so anything it throws is not caught by the handler below.
                CheckRunner.`do`(CheckPoint.AND5)
                try {
                    // A null extraData is sent as an empty string. Otherwise its bytes are
                    // converted with bytesToString.
                    streamer.getPresenterOf().sendVideo(
                        frame.imageData,
                        frame.timestamp,
                        frame.points,
                        frame.faceBounds,
                        frame.cropBounds,
                        frame.extraData?.let { bytesToString(it) } ?: "",
                        frame.frameInfo,
                        frame.cameraInfo,
                        frame.frameFlag
                    )
                } catch (err: JalleLorException) {
                    // Only JalleLorException is turned into a StreamerResult error here; other
                    // exceptions propagate out of emit.
                    streamer.getError(Outcome.Error(err))
                }
            }

            is SendTelemetry -> streamer.getPresenterOf().handleJson(action.telemetryData)
            is ClientMotion -> streamer.getPresenterOf().sendCommand(action.motionData)

            is ClientLog -> streamer.forwardLogStatic(action.log)

            else -> Unit
        }

    }
}
