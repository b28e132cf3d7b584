package lt.selnenex.spark.onboarding

import androidx.lifecycle.SavedStateHandle
import app.usecases.ActivePromoLoadUseCase
import events.NavigateToStep
import ixrerex.IxrerexViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialPage
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialViewModel
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialViewState.VoucherState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings2.PromotionProvider

/**
 * O2: the tutorial shows the experience page, then the fee page with
 * the fee and the voucher; Next opens the wizard at the card info page. A failing price shows the
 * error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTutorialTest {

    private val onboarding = OnboardingGraph()

    @After
    fun tearDown() = onboarding.stop()

    private fun tutorial() = with(onboarding) {
        RegistrationTutorialViewModel(SavedStateHandle(), IxrerexViewModel(Dispatchers.IO, api.analytics, api.resources, ixrerexInfo),
            ActivePromoLoadUseCase(Dispatchers.IO, api.analytics, api.resources, PromotionProvider(api.api)), api.resources, stepResolver)
    }

    @Test
    fun experienceThenFeeThenWizard() = runBlocking {
        onboarding.api.server.state().getAsJsonArray("promotions").remove(0) // no registration promo: the ID check's voucher
        val viewModel = tutorial()
        onboarding.api.awaitUntil { viewModel.state.value.currentPage != RegistrationTutorialPage.Loading }
        assertEquals(RegistrationTutorialPage.DrivingExperience, viewModel.state.value.currentPage)
        assertEquals(2, viewModel.state.value.requiredDrivingExperience)

        viewModel.onNextClicked()
        val fee = viewModel.state.value
        assertEquals(RegistrationTutorialPage.RegistrationFee, fee.currentPage)
        assertEquals("29 €", fee.registrationFeeAmount)
        assertEquals(VoucherState.Default("10 €"), fee.voucherState)

        viewModel.onNextClicked()
        onboarding.api.awaitUntil { !viewModel.state.value.isLoading }
        assertEquals(NavigateToStep(OnboardingStep.AddObleLio), viewModel.eventFlow.first())
    }

    @Test
    fun failingPriceShowsTheErrorDialog() {
        onboarding.api.server.state().getAsJsonArray("ixrerexPrices").remove(0)
        val viewModel = tutorial()
        onboarding.api.awaitUntil { viewModel.state.value.errorDialogMessage != null }
        assertEquals(RegistrationTutorialPage.Loading, viewModel.state.value.currentPage)
    }
}
