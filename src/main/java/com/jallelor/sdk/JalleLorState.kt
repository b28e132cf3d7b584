package com.jallelor.sdk

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * State of a capture session as published on CoroutineHelper.sessionStateFlow.
 */
sealed class JalleLorState {
    object Connecting : JalleLorState()
    object Connected : JalleLorState()
    class Processing(val progress: Double, val message: String?) : JalleLorState()
    class Success(val successResult: JalleLor.SuccessResult) : JalleLorState()
    class Failure(val failureResult: JalleLor.FailureResult) : JalleLorState()
    class Canceled(val canceler: JalleLor.Canceler) : JalleLorState()
    class Error(val exception: JalleLorException) : JalleLorState()

    /**
     * Success, failure, cancel and error end the session; nothing follows them.
     */
    val isFinal: Boolean
        get() = this is Success || this is Failure || this is Canceled || this is Error
}

class JalleLorSessionState(val session: CaptureSession, val state: JalleLorState)

/**
 * Whether the capture screen is showing.
 */
enum class JalleLorUIState {
    NotStarted,
    Started,
    Ended
}

class JalleLorSessionUIState(val session: CaptureSession, val uiState: JalleLorUIState)
