/*
 * Relays callbacks from its own JalleLorCallbackLauncher to two optional, weakly held listeners,
 * and records the latest callback state and payload so a caller can read them later. Each handler
 * sets state, stores any payload in result, then forwards the call. Connection, processing and
 * outcome callbacks go to listener, while start, end and not-started callbacks go to uiListener.
 */
package ixrerex.jallelor

import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.core.exception.JalleLorException
import java.lang.ref.WeakReference

internal class JalleLorCallbackRelay: JalleLorCallbackLauncher.Listener, JalleLorCallbackLauncher.UIListener {
    /**
     * Created with the relay, and init registers the relay as both of its listeners.
     */
    val launcher = JalleLorCallbackLauncher()
    /**
     * Weak references let the listener be collected. Once a reference is null or cleared,
     * callbacks are still recorded here but not forwarded.
     */
    var listener: WeakReference<JalleLorCallbackLauncher.Listener>? = null
    var uiListener: WeakReference<JalleLorCallbackLauncher.UIListener>? = null
    /**
     * Type depends on state: Canceler, JalleLorException, FailureResult, SuccessResult, or a
     * (progress, message) pair; it keeps the previous value for states that set none.
     */
    var result: Any? = null
    /**
     * NONE until the first callback arrives, and after that always the last callback received.
     */
    var state: JalleLorCallbackState = JalleLorCallbackState.NONE

    init {
        launcher.apply {
            listener = this@JalleLorCallbackRelay
            uiListener = this@JalleLorCallbackRelay
        }
    }

    /**
     * Every handler is synchronized on the relay, so two callbacks never interleave their writes
     * to state and result.
     */
    @Synchronized
    override fun onCanceled(ic: JalleLor.Canceler) {
        state = JalleLorCallbackState.ON_CANCELED
        result = ic
        listener?.get()?.onCanceled(ic)
    }

    @Synchronized
    override fun onConnected() {
        state = JalleLorCallbackState.ON_CONNECTED
        listener?.get()?.onConnected()
    }

    @Synchronized
    override fun onConnecting() {
        state = JalleLorCallbackState.ON_CONNECTING
        listener?.get()?.onConnecting()
    }

    @Synchronized
    override fun onEnded() {
        state = JalleLorCallbackState.ON_ENDED
        uiListener?.get()?.onEnded()
    }

    @Synchronized
    override fun onError(exception: JalleLorException) {
        state = JalleLorCallbackState.ON_ERROR
        result = exception
        listener?.get()?.onError(exception)
    }

    @Synchronized
    override fun onFailure(failureResult: JalleLor.FailureResult) {
        state = JalleLorCallbackState.ON_FAILURE
        result = failureResult
        listener?.get()?.onFailure(failureResult)
    }

    @Synchronized
    override fun onNotStarted() {
        state = JalleLorCallbackState.ON_NOT_STARTED
        uiListener?.get()?.onNotStarted()
    }

    @Synchronized
    override fun onProcessing(progress: Double, message: String?) {
        state = JalleLorCallbackState.ON_PROCESSING
        result = Pair(progress, message)
        listener?.get()?.onProcessing(progress, message)
    }

    @Synchronized
    override fun onStarted() {
        state = JalleLorCallbackState.ON_STARTED
        uiListener?.get()?.onStarted()
    }

    @Synchronized
    override fun onSuccess(success: JalleLor.SuccessResult) {
        state = JalleLorCallbackState.ON_SUCCESS
        result = success
        listener?.get()?.onSuccess(success)
    }
}

/**
 * One value for each relay callback, plus NONE for the time before any callback arrives.
 */
internal enum class JalleLorCallbackState {
    NONE,
    ON_CONNECTING,
    ON_PROCESSING,
    ON_SUCCESS,
    ON_FAILURE,
    ON_ERROR,
    ON_CANCELED,
    ON_CONNECTED,
    ON_NOT_STARTED,
    ON_STARTED,
    ON_ENDED
}
