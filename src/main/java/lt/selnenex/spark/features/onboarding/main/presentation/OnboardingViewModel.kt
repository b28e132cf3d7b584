/*
 * Runs the onboarding flow as a step machine: each step is stored in the view state and turned
 * into exactly one navigation or error event on a buffered channel. The UI reads `state` for
 * loading, title and current step, and `events` for one-shot navigation. Continuing from a
 * driving-licence intro polls payment status every five seconds. Verified payment fetches SDK
 * credentials (cached in state), then asks for the camera before emitting `StartJumioSdk`. The
 * processing step subscribes to the verification status controller, whose results re-enter the
 * same step handler.
 */
package lt.selnenex.spark.features.onboarding.main.presentation

import android.Manifest
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.privonia.SdkCredentials
import app.usecases.RefreshProfileUseCase
import app.usecases.SelectCardUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.base.AnalyticsEvent
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioType
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver
import lt.selnenex.spark.shared.data.api.model.IxrerexPaymentStatus
import lt.selnenex.spark.shared.data.api.model.UserVerificationStatus
import repository.PermissionsRepository
import onboarding.nav.NavigateBack
import onboarding.nav.NavigateToAddCardForm
import onboarding.nav.NavigateToAddObleLio
import onboarding.nav.NavigateToDrivingLicenceIntro
import onboarding.nav.NavigateToDrivingLicenceStatus
import onboarding.nav.NavigateToDrivingLicenceUploadManually
import onboarding.nav.NavigateToPaymentFailed
import onboarding.nav.OnboardingEvent
import onboarding.nav.OnboardingFlowViewState
import onboarding.nav.RetryOnboarding
import onboarding.nav.ShowErrorMessage
import onboarding.nav.StartJumioSdk
import settings2.ProfileRepository
import usecase2.UseCaseResult
import usecase3.GetIxrerexPaymentStatus
import usecase3.GetIxrerexSdkToken
import usecase3.ActionButton
import usecase3.RefreshAppData
import usecase3.UpdateMenuState
import app.onboarding.OnboardingViewModel as OnboardingStatusController

/**
 * `currentStep` in state is the single source for the resolver. Every entry point (`init`,
 * callbacks, status results) funnels through `handleOnboardingStep` or `loadNextStep`.
 */
internal class OnboardingViewModel(
    savedStateHandle: SavedStateHandle,
    private val getNextOnboardingStepUseCase: OnboardingStepResolver,
    private val getPaymentStatusUseCase: GetIxrerexPaymentStatus,
    private val getIxrerexSecretUseCase: GetIxrerexSdkToken,
    private val permissionsRepository: PermissionsRepository,
    private val refreshUserDataUseCase: UpdateMenuState,
    private val refreshProfileUseCase: RefreshProfileUseCase,
    private val sendIxrerexSuccessCallbackUseCase: RefreshAppData,
    private val ixrerexHelper: OnboardingStatusController,
    private val analytics: AnalyticsTracker,
    private val selectCardUseCase: SelectCardUseCase,
    private val profileRepository: ProfileRepository,
) : ViewModel() {
    /**
     * Loop that calls `fetchPaymentStatus` every tick. `startPolling` cancels the old one before
     * replacing it, so only one loop runs at a time.
     */
    private var pollingJob: Job? = null

    /**
     * Holds only the most recent status request. Each tick cancels the previous request, so a
     * request slower than five seconds is dropped and never overlaps the next.
     */
    private var paymentStatusJob: Job? = null
    /**
     * Loop condition, checked only after each delay. `stopPolling` therefore also cancels the jobs
     * so the loop ends at once instead of after the next 5000 ms.
     */
    private var isPolling: Boolean = false

    private val stateFlow = MutableStateFlow(OnboardingFlowViewState())
    val state = stateFlow.asStateFlow()

    /**
     * Buffered so events sent before the UI starts collecting, such as the one from `init`, are
     * kept. `receiveAsFlow` hands each event to a single collector.
     */
    private val eventChannel = Channel<OnboardingEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    init {
        // The starting step comes from navigation arguments and is handled right away. The first
        // navigation event is queued during construction.
        val args = OnboardingFlowFragmentArgs.fromSavedStateHandle(savedStateHandle)
        handleOnboardingStep(args.onboardingStep)
    }

    private fun refreshProfile() {
        viewModelScope.launch {
            refreshProfileUseCase.execute()
        }
    }

    /**
     * Also called from inside `paymentStatusJob` itself. The cancel only takes effect at the next
     * suspension, so the non-suspending code after it in that branch still runs.
     */
    private fun stopPolling() {
        isPolling = false
        paymentStatusJob?.cancel()
        pollingJob?.cancel()
    }

    /**
     * The first fetch happens immediately, then at about 0 s, 5 s, 10 s and so on.
     * `fetchPaymentStatus` only launches and returns, so the delay is not extended by request
     * time. `isLoading` stays true for the whole time status is Processing.
     */
    private fun startPolling() {
        stateFlow.update { it.copy(isLoading = true) }
        isPolling = true
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            while (isPolling) {
                fetchPaymentStatus()
                delay(5000L)
            }
        }
    }

    /**
     * The collection is not kept in a job, so it lasts until `viewModelScope` ends. Only Verified,
     * Denied and ShowLegacyUpload produce a step; other statuses are ignored.
     */
    private fun observeVerificationStatus() {
        viewModelScope.launch {
            ixrerexHelper.statusFlow.collect { status ->
                when (status) {
                    UserVerificationStatus.Verified -> {
                        handleOnboardingStep(OnboardingStep.DrivingLicenceVerified)
                    }

                    UserVerificationStatus.Denied -> {
                        handleOnboardingStep(OnboardingStep.DrivingLicenceDeclined)
                    }

                    UserVerificationStatus.ShowLegacyUpload -> {
                        handleOnboardingStep(OnboardingStep.DrivingLicenceUploadManually)
                    }

                    else -> {}
                }
            }
        }
        ixrerexHelper.startPolling()
    }

    /**
     * Resolves the step after whatever `currentStep` holds when the coroutine runs. `isLoading` is
     * cleared after both success and error, even when the new step started other work.
     */
    private fun loadNextStep() {
        viewModelScope.launch {
            stateFlow.update { it.copy(isLoading = true) }
            val input = ActionButton(stateFlow.value.currentStep)
            when (val result = getNextOnboardingStepUseCase.execute(input)) {
                is UseCaseResult.Success -> handleOnboardingStep(result.data)
                is UseCaseResult.Error -> sendEvent(ShowErrorMessage(result.error.errorMessage))
            }
            stateFlow.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Non-suspending. If the buffer were full the event would be dropped, because the result of
     * `trySend` is ignored.
     */
    private fun sendEvent(event: OnboardingEvent) = eventChannel.trySend(event)

    /**
     * Processing keeps `isLoading` true and leaves the loop running. Verified keeps loading true
     * through the credential and permission steps. Denied and Error clear it and stop the loop.
     */
    private fun fetchPaymentStatus() {
        paymentStatusJob?.cancel()
        paymentStatusJob = viewModelScope.launch {
            stateFlow.update { it.copy(isLoading = true) }
            when (val result = getPaymentStatusUseCase.execute()) {
                is UseCaseResult.Success -> {
                    when (result.data) {
                        IxrerexPaymentStatus.Processing -> {
                            // Do nothing, keep polling
                        }
                        IxrerexPaymentStatus.Verified -> {
                            // Stop before starting verification so no further tick fetches the
                            // status again and re-runs the Ixrerex flow.
                            stopPolling()
                            startIxrerexVerification()
                        }
                        IxrerexPaymentStatus.Denied -> {
                            stateFlow.update { it.copy(isLoading = false) }
                            stopPolling()
                            handleOnboardingStep(OnboardingStep.PaymentFailed)
                        }
                    }
                }

                is UseCaseResult.Error -> {
                    stateFlow.update { it.copy(isLoading = false) }
                    stopPolling()
                    sendEvent(ShowErrorMessage(result.error.errorMessage))
                }
            }
        }
    }

    private fun startIxrerexVerification() {
        // Credentials fetched earlier are reused, so a second attempt goes straight to the
        // permission request without another network call.
        stateFlow.value.ixrerexSecretData?.let {
            requestCameraPermission(it)
            return
        }
        viewModelScope.launch {
            stateFlow.update { it.copy(isLoading = true) }
            when (val result = getIxrerexSecretUseCase.execute()) {
                is UseCaseResult.Success -> {
                    stateFlow.update { it.copy(ixrerexSecretData = result.data) }
                    requestCameraPermission(result.data)
                }
                is UseCaseResult.Error -> {
                    // Polling is already stopped here, so a new attempt has to come through the
                    // intro continue action.
                    stateFlow.update { it.copy(isLoading = false) }
                    sendEvent(ShowErrorMessage(result.error.errorMessage))
                }
            }
        }
    }

 /**
  * Suspends until the user answers. On grant, `isLoading` is left true, and the SDK start event is
  * the last thing this flow emits for the attempt.
  */
 private fun requestCameraPermission(credentials: SdkCredentials) {
  viewModelScope.launch {
 val isGranted = permissionsRepository.requestPermissions(
  arrayOf(Manifest.permission.CAMERA)
 )
 if (isGranted) {
  sendEvent(StartJumioSdk(credentials))
 } else {
  // Остаемся на текущем шаге, пользователь сможет повторить попытку
  stateFlow.update { it.copy(isLoading = false) }
 }
  }
 }

    private fun handleOnboardingStep(step: OnboardingStep) {
        // Stored before dispatch so a later `loadNextStep` resolves from this step, including
        // steps that end in the `else` branch.
        stateFlow.update { it.copy(currentStep = step) }
        when (step) {
            OnboardingStep.AddObleLio -> sendEvent(NavigateToAddObleLio(AddObleLioType.RegistrationFeePending))
            OnboardingStep.AddObleLioNoFee -> sendEvent(NavigateToAddObleLio(AddObleLioType.RegistrationFeeNotRequired))

            is OnboardingStep.AddCardForm -> sendEvent(NavigateToAddCardForm)

            OnboardingStep.DrivingLicenceIntroFeePaid -> sendEvent(
                NavigateToDrivingLicenceIntro(
                    DrivingLicenceIntroType.RegistrationFeePaid,
                ),
            )

            OnboardingStep.DrivingLicenceIntroFeePending -> sendEvent(
                NavigateToDrivingLicenceIntro(
                    DrivingLicenceIntroType.RegistrationFeePending,
                ),
            )

            OnboardingStep.ExpiredDrivingLicenceInternationalIntro -> sendEvent(
                NavigateToDrivingLicenceIntro(
                    DrivingLicenceIntroType.Expired,
                ),
            )

            // Besides showing the processing status, this starts observing the verification
            // controller. Its result calls back into this method with a Verified, Declined or
            // UploadManually step.
            OnboardingStep.DrivingLicenceProcessing -> {
                sendEvent(NavigateToDrivingLicenceStatus(DrivingLicenceStatus.ProcessingIxrerex))
                observeVerificationStatus()
            }

            OnboardingStep.DrivingLicenceDeclined -> {
                refreshProfile()
                sendEvent(NavigateToDrivingLicenceStatus(DrivingLicenceStatus.Declined))
            }

            OnboardingStep.DrivingLicenceVerified -> {
                // Logged every time the Verified step is handled, whether it came from arguments
                // or from the status flow.
                analytics.logEventForProvider(AnalyticsEvent.NewUserRegisteredEvent)
                refreshProfile()
                sendEvent(NavigateToDrivingLicenceStatus(DrivingLicenceStatus.Verified))
            }

            OnboardingStep.DrivingLicenceUploadManuallyProcessing -> {
                sendEvent(NavigateToDrivingLicenceStatus(DrivingLicenceStatus.ProcessingManual))
            }

            OnboardingStep.DrivingLicenceUploadManually -> {
                sendEvent(NavigateToDrivingLicenceUploadManually)
            }

            OnboardingStep.PaymentFailed -> {
                sendEvent(NavigateToPaymentFailed)
            }

            else -> {
                // Steps with no mapping are reported as an exception and the flow is closed, so
                // the user is never left on a blank screen.
                analytics.logException(
                    IllegalStateException("Onboarding opened with unhandled step: $step")
                )
                sendEvent(NavigateBack)
            }
        }
    }

    fun showAddCardForm(registrationFeeRequired: Boolean) {
        handleOnboardingStep(OnboardingStep.AddCardForm(registrationFeeRequired))
    }

    fun onBack() {
        // Back is ignored while loading, which includes the whole payment-polling period and a
        // granted camera permission until `onRetry`.
        if (stateFlow.value.isLoading) {
            return
        }
        sendEvent(NavigateBack)
    }

    fun onNextClick() {
        // `loadNextStep` launches its own coroutine, so this outer launch only defers the call.
        viewModelScope.launch { loadNextStep() }
    }

    /**
     * A card added here pays what is due next (the fee): the newest card of the refreshed profile
     * becomes the selected one, not the card selected before (which may have been declined).
     */
    fun onCardAdded() {
        viewModelScope.launch {
            // Reads the profile's current value without refreshing it. A null profile or an empty
            // card list skips selection but still moves to the next step.
            profileRepository.profileFlow.value?.cards?.lastOrNull()?.let { selectCardUseCase.execute(it.id) }
            loadNextStep()
        }
    }

    fun setToolbarTitle(toolbarTitle: String) {
        stateFlow.update { it.copy(toolbarTitle = toolbarTitle) }
    }

    fun onDrivingLicenceIntroContinue(drivingLicenceIntroType: DrivingLicenceIntroType) {
        // Ignored while loading. Polling sets loading at once, so repeated taps do not start a
        // second loop.
        if (stateFlow.value.isLoading) {
            return
        }
        startPolling()
    }

    fun onDrivingLicenceStatusAction(drivingLicenceStatus: DrivingLicenceStatus) {
        // Every status action closes the flow the same way.
        sendEvent(NavigateBack)
    }

    fun onRetry() {
        // Clears loading so back and intro continue work again, then lets the UI restart
        // onboarding.
        stateFlow.update { it.copy(isLoading = false) }
        sendEvent(RetryOnboarding)
    }

    fun refreshAndContinue() {
        viewModelScope.launch {
            // Runs in order: success callback, data refresh, a 500 ms pause, then step resolution.
            sendIxrerexSuccessCallbackUseCase.execute()
            refreshUserDataUseCase.execute()
            delay(500L)
            loadNextStep()
        }
    }

    fun refreshProfileAndContinue() {
        viewModelScope.launch {
            // Waits for the profile refresh before resolving, unlike `refreshProfile`, which does
            // not wait.
            refreshProfileUseCase.execute()
            loadNextStep()
        }
    }

    fun onCloseClick() {
        sendEvent(NavigateBack)
    }
}
