/*
 * Runs the registration tutorial screen. On creation it loads promo data and then the Ixrerex
 * info, builds the localized driving-experience texts and the formatted fee and voucher amounts,
 * and publishes them in one state flow. User actions then either switch between the
 * driving-experience and fee pages in that state or send one-shot navigation events through a
 * buffered channel. The singlePage flag, set while loading, decides whether Back and Next move
 * between pages or go straight to closing or to the next onboarding step.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.ActivePromoLoadUseCase
import events.CloseTutorial
import events.NavigateToCarDetails
import events.NavigateToStep
import ixrerex.IxrerexViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver
import usecase2.UseCaseResult
import usecase2.dataOrNull
import usecase3.CardOnlyRoute
import app.util.ResourceProvider
import app.util.formatNumber

class RegistrationTutorialViewModel(
    savedStateHandle: SavedStateHandle,
    private val getIxrerexInfoUseCase: IxrerexViewModel,
    private val getActivePromoUseCase: ActivePromoLoadUseCase,
    private val resourceProvider: ResourceProvider,
    private val getNextOnboardingStepUseCase: OnboardingStepResolver
) : ViewModel() {

    /**
     * Every change goes through update with copy, so collectors of state always receive a whole
     * new snapshot.
     */
    private val uiState = MutableStateFlow(RegistrationTutorialViewState())

    val state = uiState.asStateFlow()

    /**
     * A buffered channel read through receiveAsFlow holds events sent before anyone collects, and
     * delivers each event to one collector only.
     */
    private val events = Channel<NavigateToCarDetails>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    init {
        // The singlePage argument read here is merged with the loaded experience value further
        // down.
        val args = RegistrationTutorialFragmentArgs.fromSavedStateHandle(savedStateHandle)

        // While this runs, currentPage stays Loading; on a Ixrerex error it is never moved off
        // Loading.
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }

            // A failed or empty promo load yields null here, so the default voucher from the Ixrerex
            // info is used instead.
            val activePromo = getActivePromoUseCase.execute().dataOrNull()?.registration

            // This runs only after the promo call returns, so the two loads happen one after the
            // other.
            when (val ixrerexInfoResult = getIxrerexInfoUseCase.execute()) {
                is UseCaseResult.Success -> {
                    val ixrerexInfo = ixrerexInfoResult.data
                    // The experience value is both the plural quantity and the format argument, so
                    // 3 picks the plural form for 3 and puts 3 into the text.
                    val text = resourceProvider.getQuantityString(R.plurals.prices_current_experience, ixrerexInfo.drivingExperience, ixrerexInfo.drivingExperience)
                    val experienceTitle = resourceProvider.getFormattedString(R.string.registration_tutorial_title_text, text)
                    val experienceBoldText = resourceProvider.getFormattedString(R.string.registration_tutorial_required_experience_desc, text)
                    val experienceDescription = resourceProvider.getFormattedString(R.string.registration_tutorial_required_experience_desc_long, experienceBoldText)
                    // With experience 0, singlePage is true whatever the argument says; with
                    // argument true and experience 2, only the experience page is shown.
                    val singlePage = args.singlePage || ixrerexInfo.drivingExperience <= 0
                    // Without required driving experience only the fee page is shown
                    val page = if (singlePage && ixrerexInfo.drivingExperience <= 0) {
                        RegistrationTutorialPage.RegistrationFee
                    } else {
                        RegistrationTutorialPage.DrivingExperience
                    }

                    with(resourceProvider) {
                        // Promo currency wins over the Ixrerex symbol, and the fee and voucher
                        // strings share this one label.
                        val label = activePromo?.currency ?: ixrerexInfo.currencySymbol

                        // In the Promo branch, visaVoucher and otherVoucher come from the promo
                        // and are used without formatNumber, unlike the default voucher.
                        val voucherState = with(activePromo) {
                            if (this == null) {
                                RegistrationTutorialViewState.VoucherState.Default(
                                    voucher = "${formatNumber(ixrerexInfo.voucherAmount)} $label"
                                )
                            } else {
                                RegistrationTutorialViewState.VoucherState.Promo(
                                    visaVoucher = "${visaVoucher} $label",
                                    otherVoucher = "${otherVoucher} $label"
                                )
                            }
                        }

                        // Clearing isLoading in the same update as the new page keeps collectors
                        // from seeing a loaded page with empty texts.
                        uiState.update {
                            it.copy(
                                isLoading = false,
                                currentPage = page,
                                drivingExperiencePluralText = text,
                                drivingExperienceTitle = experienceTitle,
                                drivingExperienceDescription = experienceDescription,
                                drivingExperienceDescriptionBoldText = experienceBoldText,
                                requiredDrivingExperience = ixrerexInfo.drivingExperience,
                                registrationFeeAmount = "${formatNumber(ixrerexInfo.registrationFee)} $label",
                                voucherState = voucherState,
                                singlePage = singlePage
                            )
                        }
                    }
                }
                is UseCaseResult.Error -> {
                    // Only the message and the loading flag change here, and the error dialog
                    // reads errorDialogMessage.
                    uiState.update { it.copy(isLoading = false, errorDialogMessage = ixrerexInfoResult.error.errorMessage) }
                }
            }
        }
    }

    private fun sendEvent(event: NavigateToCarDetails) {
        // trySend does not suspend, and its result is not checked.
        events.trySend(event)
    }

    private fun navigateToNextStep() {
        viewModelScope.launch {
            // The loading flag stays set while the step resolver runs and is cleared after both
            // success and error.
            uiState.update { it.copy(isLoading = true) }

            // On success the event carries the resolved step, and it is sent before isLoading is
            // reset.
            when (val result = getNextOnboardingStepUseCase.execute(CardOnlyRoute)) {
                is UseCaseResult.Success -> sendEvent(NavigateToStep(result.data))
                is UseCaseResult.Error -> uiState.update { it.copy(errorDialogMessage = result.error.errorMessage) }
            }

            uiState.update { it.copy(isLoading = false) }
        }
    }

    fun onBackPressed() {
        // Back returns to the experience page only from the fee page in the two-page flow. For
        // example, singlePage false on RegistrationFee goes to DrivingExperience, while any other
        // page closes the tutorial.
        if (uiState.value.currentPage == RegistrationTutorialPage.RegistrationFee && !uiState.value.singlePage) {
            uiState.update { it.copy(currentPage = RegistrationTutorialPage.DrivingExperience) }
        } else {
            sendEvent(CloseTutorial)
        }
    }

    fun onCloseClicked() {
        sendEvent(CloseTutorial)
    }

    fun onNextClicked() {
        // In the two-page flow, Next on the experience page moves to the fee page; Next on the fee
        // page advances onboarding.
        if (uiState.value.singlePage || uiState.value.currentPage == RegistrationTutorialPage.RegistrationFee) {
            navigateToNextStep()
        } else {
            uiState.update { it.copy(currentPage = RegistrationTutorialPage.RegistrationFee) }
        }
    }

    fun clearError() {
        // Setting the message to null hides the error dialog; nothing else in the state changes.
        uiState.update { it.copy(errorDialogMessage = null) }
    }

    fun retry() {
        // Retry repeats only the next-step request; the data load in init is not run again.
        navigateToNextStep()
    }
}
