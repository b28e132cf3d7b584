/*
 * Streamer links three incoming flows to one StreamingClient and passes the client's events on to
 * the state flow. Each session result builds a new StreamProcessor. Each non-null stream message
 * goes to that processor, and the logs it produces are sent through the client only while the
 * processor reports ready. Cancel sources pass through a buffered shared flow and close the client
 * with a reason label, while doStop closes it with a label built from the held error. The
 * listener, reportError and emitStatic all write the single error field, and uncaught coroutine
 * failures are published as Outcome.Error.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import android.content.Context

import com.jallelor.sdk.CancelSource
import com.jallelor.sdk.color.Message
import com.jallelor.sdk.color.Outcome
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.core.exception.FaceDetectorException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.network.StreamingClient
import com.jallelor.sdk.permission.PermissionManager
import com.jallelor.sdk.processing.StreamProcessor
import com.jallelor.sdk.session.SessionResult
import com.jallelor.sdk.stream.StreamController
import com.jallelor.sdk.stream.StreamEvent
import com.jallelor.sdk.stream.StreamMessage
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.tagOf

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class Streamer(
    private val context: Context,
    claim: String,
    apiKey: String,
    environment: StreamingOptions.Environment,
    private val eventFlow: StateFlow<StreamMessage?>,
    private val stateFlow: MutableSharedFlow<StreamEvent>,
    private val sessionFlow: StateFlow<SessionResult>,
    private val permissions: PermissionManager,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseCoroutineScope(dispatcher), StreamController {

    /**
     * This is replaced on every session result. Until the first result arrives it is null, so
     * stream messages and logs are dropped.
     */
    private var processor: StreamProcessor? = null

    /**
     * This holds the last error seen. The listener and reportError overwrite it, but emitStatic
     * only fills it when it is empty. doStop turns it into the close reason, or closes with null
     * when there is none.
     */
    private var error: JalleLorException? = null

    private var config: ConfigProvider? = null

    /**
     * Up to 36 cancel sources can wait beyond what collectors take. When the buffer is full the
     * oldest is dropped, so the tryEmit in finish never fails. A null entry means close without a
     * reason.
     */
    private val commandChannel: MutableSharedFlow<CancelSource?> =
        MutableSharedFlow(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * These three collectors run for the life of the scope, on the given dispatcher, which is IO
     * by default.
     */
    init {
        launch {
            eventFlow.collect { message -> startSession(message) }
        }
        launch {
            // Each close runs in its own child coroutine, so a slow close does not hold back the
            // next command.
            commandChannel.collect { source ->
                launch { presenter.close(source?.let { cancelReason(it) }) }
            }
        }
        launch {
            // Every session result replaces the processor with one built from that result's
            // config.
            sessionFlow.collect { result -> setSession(result, true) }
        }
    }

    /**
     * Client events go straight to the state flow, and client errors replace the held error.
     */
    private val listener = object : StreamingClient.Listener {
        override fun onEvent(event: StreamEvent) {
            emitEvent(event)
        }

        override fun onError(exception: JalleLorException) {
            error = exception
        }
    }

    private val presenter: StreamingClient

    init {
        // The listener and a NativeCallbackDispatcher wrapping this streamer are the two paths the
        // client uses to call back into it.
        presenter = StreamingClient(context, claim, apiKey, environment, permissions, listener, NativeCallbackDispatcher(this))
    }

    fun getPresenterOf(): StreamingClient = presenter

    /** getPresenterOf's other name (LogHandler, VideoEmitter, CollectTask): the same client. */
    @get:JvmName("presenterOf")
    val presenterOf: StreamingClient get() = presenter

    fun startSessionStatic(message: StreamMessage?) {
        startSession(message)
    }

    fun reportError(exception: JalleLorException) {
        error = exception
    }

    fun getError(event: StreamEvent) {
        emitEvent(event)
    }

    fun forwardLogStatic(log: LogEntry) {
        forwardLog(log)
    }

    override fun finish() {
        // A null source makes the collector close the client with no reason label.
        commandChannel.tryEmit(null)
    }

    override fun doStop() {
        launch {
            // For example, a held NetworkException closes with "error_network", and with no held
            // error the close reason is null.
            presenter.close(error?.let { errorLabel(it) })
        }
    }

    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        // The failure is wrapped with the context and published before the base handler runs.
        stateFlow.tryEmit(Outcome.Error(UnexpectedErrorException(context, throwable)))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    private fun forwardLog(receiver: LogEntry) {
        // The log is dropped when there is no processor or the processor is not ready.
        processor?.let { current ->
            if (current.isReady()) {
                presenter.sendLog(receiver)
            }
        }
    }

    private fun startSession(message: StreamMessage?) {
        // Null messages are skipped, and so are all messages that arrive before a processor
        // exists.
        message?.let {
            processor?.processEvents(it, object : StreamProcessor.SessionCallback {
                override fun onLog(entry: LogEntry) {
                    forwardLog(entry)
                }
            })
        }
    }

    private fun setSession(result: SessionResult, success: Boolean) {
        processor = StreamProcessor.of(result.config)
    }

    private fun emitEvent(event: StreamEvent) {
        // Tag and trace text are built but not logged.
        val tag = tagOf(this)
        val message = "Streamer Event -> " + event
        // tryEmit does not suspend, so if the flow has no room the event is not delivered.
        stateFlow.tryEmit(event)
    }

    internal companion object {
        /** The socket's transitions (NativeCallbackDispatcher) go out as the streamer's events. */
        // An error's cause is kept (unless one is held already) for the close reason doStop sends.
        fun emitStatic(streamer: Streamer, event: StreamEvent) {
            if (event is Outcome.Error && streamer.error == null) streamer.error = event.cause
            streamer.emitEvent(event)
        }

        /**
         * This returns the held error without clearing it.
         */
        fun getError(streamer: Streamer): JalleLorException? = streamer.error

        /** A cancel source into the cancel-source channel: the client closes with its reason. */
        suspend fun cancelStatic(streamer: Streamer, source: CancelSource?) = streamer.commandChannel.emit(source)

        // The server's last session event (the analyzer config, for one).
        fun applyConfig(streamer: Streamer, config: ConfigProvider) {
            streamer.config = config
        }

        /**
         * Each CancelSource maps to one fixed close label, for example USER maps to
         * "canceled_user".
         */
        fun cancelReason(reason: CancelSource): String =
            when (reason) {
                CancelSource.APP -> "canceled_integration"
                CancelSource.USER -> "canceled_user"
            }

        /**
         * The checks run in order and the first match wins, and any other JalleLorException maps
         * to "error_client".
         */
        fun errorLabel(exception: JalleLorException): String {
            if (exception is CameraException) {
                return "error_camera"
            }
            if (exception is CameraPermissionException) {
                return "error_camera_permission_denied"
            }
            if (exception is FaceDetectorException) {
                return "error_face_detector"
            }
            if (exception is NetworkException) {
                return "error_network"
            }
            return "error_client"
        }
    }
}

/**
 * The command channel as the messages' side reaches it (ImportForwarder): a claim's cancel goes in
 * as its cancel source; other messages carry none.
 */
internal val Streamer.commandChannel: FlowCollector<Message>
    get() = FlowCollector { if (it is Message.SendClaimCanceled) Streamer.cancelStatic(this, it.canceler) }
