package com.jallelor.sdk

import android.content.Context
import android.content.Intent
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.floating.ProovSession
import com.jallelor.sdk.session.SessionEngine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * Starts a liveness capture and reports its states to listener and its screen states to
 * uiListener, on the main thread.
 */
class JalleLorCallbackLauncher {

    interface Listener {
        fun onConnecting()
        fun onConnected()
        fun onProcessing(progress: Double, message: String?)
        fun onSuccess(success: JalleLor.SuccessResult)
        fun onFailure(failureResult: JalleLor.FailureResult)
        fun onCanceled(ic: JalleLor.Canceler)
        fun onError(exception: JalleLorException)
    }

    interface UIListener {
        fun onNotStarted()
        fun onStarted()
        fun onEnded()
    }

    var listener: Listener? = null
    var uiListener: UIListener? = null

    /**
     * Opens the capture screen for the session token on the liveness server at streamingUrl.
     * States are forwarded until the session's final state.
     */
    fun launch(context: Context, streamingUrl: String, token: String) {
        val scope = MainScope()
        // Both collectors start before the session publishes its first state, so none is missed.
        scope.launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) {
            CoroutineHelper.sessionStateFlow
                .takeWhile { it.session.token != token || !deliver(it.state) }
                .collect {}
            scope.cancel()
        }
        scope.launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) {
            CoroutineHelper.uiStateFlow.filterNotNull().collect {
                if (it.session.token == token) deliver(it.uiState)
            }
        }
        val session = ProovSession(token, JalleLorState.Connecting)
        CoroutineHelper.register(session, true)
        CoroutineHelper.engine = SessionEngine(context.applicationContext, streamingUrl, session)
        context.startActivity(
            Intent().setClassName(context, CAPTURE_ACTIVITY)
                .putExtra(EXTRA_STREAMING_URL, streamingUrl)
                .putExtra(EXTRA_TOKEN, token)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Forwards one state; returns true for a final state.
     */
    internal fun deliver(state: JalleLorState): Boolean {
        val listener = listener
        when (state) {
            is JalleLorState.Connecting -> listener?.onConnecting()
            is JalleLorState.Connected -> listener?.onConnected()
            is JalleLorState.Processing -> listener?.onProcessing(state.progress, state.message)
            is JalleLorState.Success -> listener?.onSuccess(state.successResult)
            is JalleLorState.Failure -> listener?.onFailure(state.failureResult)
            is JalleLorState.Canceled -> listener?.onCanceled(state.canceler)
            is JalleLorState.Error -> listener?.onError(state.exception)
        }
        return state.isFinal
    }

    internal fun deliver(state: JalleLorUIState) {
        when (state) {
            JalleLorUIState.NotStarted -> uiListener?.onNotStarted()
            JalleLorUIState.Started -> uiListener?.onStarted()
            JalleLorUIState.Ended -> uiListener?.onEnded()
        }
    }

    companion object {
        // Named, not referenced: the screen lives in the SDK's capture package.
        private const val CAPTURE_ACTIVITY = "com.jallelor.sdk.flow2.CaptureActivity"
        const val EXTRA_STREAMING_URL = "com.jallelor.sdk.STREAMING_URL"
        const val EXTRA_TOKEN = "com.jallelor.sdk.TOKEN"
    }
}
