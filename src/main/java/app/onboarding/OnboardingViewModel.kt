/*
 * Drives onboarding by asking a resolver for the next step and by polling the user's verification
 * status. Results go out through two buffered channels exposed as flows. startPolling runs a loop
 * in externalScope that starts a status check every 5 seconds. Each check cancels the one before
 * it and sends the status it gets. A final status or an error stops polling, and some statuses
 * also emit a step change. The polling state lives in isPolling and the two jobs, which are shared
 * between the caller and these coroutines.
 */
package app.onboarding

import usecase3.GetProfile
import usecase3.CarVinBaseFragment as NextStepRequest
import usecase2.UseCaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver
import lt.selnenex.spark.shared.data.api.model.UserVerificationStatus

class OnboardingViewModel(
    private val getUserStatusUseCase: GetProfile,
    private val getNextOnboardingStepUseCase: OnboardingStepResolver,
    private val externalScope: CoroutineScope
) {

    private var pollJob: Job? = null
    private var verificationJob: Job? = null
    /**
     * This is the loop's exit flag; stopPolling clears it and also cancels both jobs.
     */
    private var isPolling: Boolean = false

    /**
     * receiveAsFlow hands each event to only one collector, so every event is consumed once.
     */
    private val actionChannel = Channel<OnboardingEvent>(Channel.BUFFERED)
    val actionFlow: Flow<OnboardingEvent> = actionChannel.receiveAsFlow()


    private val statusChannel = Channel<UserVerificationStatus>(Channel.BUFFERED)
    val statusFlow: Flow<UserVerificationStatus> = statusChannel.receiveAsFlow()
    fun refreshNextStep() {
        loadNextStep()
    }

    /**
     * Starts polling the verification status every 5 seconds until polling is stopped.
     */
    fun startPolling() {
        // Stopping first ends any earlier loop, so two loops never run side by side.
        stopPolling()
        isPolling = true
        pollJob = externalScope.launch {
            while (isPolling) {
                // This launches its own job and returns at once, so the 5-second wait counts from
                // the launch. A request still pending when the next check starts is cancelled.
                checkVerificationStatus()
                delay(5000)
            }
        }
    }

    private fun stopPolling() {
        isPolling = false
        pollJob?.cancel()
        verificationJob?.cancel()
    }

    private fun sendAction(action: OnboardingEvent) {
        // trySend never suspends and its result is ignored, so an event is dropped when the buffer
        // is full.
        actionChannel.trySend(action)
    }

    private fun loadNextStep() {
        externalScope.launch {
            val result = getNextOnboardingStepUseCase.execute(NextStepRequest)
            // A result that is not Success emits nothing.
            if (result is UseCaseResult.Success) {
                sendAction(OnboardingEvent.StepChanged(result.data))
            }
        }
    }

    private fun checkVerificationStatus() {
        verificationJob?.cancel()
        verificationJob = externalScope.launch {
            val result = getUserStatusUseCase.execute()
            if (result is UseCaseResult.Success) {
                val status = result.data
                statusChannel.trySend(status)
                when (status) {
                    UserVerificationStatus.Verified -> {
                        // This cancels the running verificationJob too, but sendAction does not
                        // suspend, so the event below is still sent.
                        stopPolling()
                        sendAction(OnboardingEvent.StepChanged(OnboardingStep.DrivingLicenceVerified))
                    }

                    // Processing leaves polling running, so another check follows after the delay.
                    UserVerificationStatus.Processing -> { }
                    UserVerificationStatus.ShowLegacyUpload -> {
                        stopPolling()
                        sendAction(OnboardingEvent.StepChanged(OnboardingStep.DrivingLicenceUploadManually))
                    }

                    else -> stopPolling()
                }
            } else if (result is UseCaseResult.Error) {
                // An Error stops polling; result types other than Success or Error leave it
                // running.
                stopPolling()
            }
        }
    }
}
