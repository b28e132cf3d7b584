package lt.selnenex.spark.onboarding

import android.view.View
import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceIntroBinding
import lt.selnenex.spark.features.onboarding.addcard.OnboardingAddCreditCardFragment
import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment
import lt.selnenex.spark.features.onboarding.paymenterror.CardPaymentFailedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The wizard's card steps, Eve's, in the app started from MainActivity. */
@RunWith(RobolectricTestRunner::class)
// A phone-sized window: the wizard shows its step indicator above each step, and the card form's button must be in view.
@Config(qualifiers = "w411dp-h891dp")
class OnboardingCardStepTest {

    private val onboarding = OnboardingGraph()

    @After
    fun tearDown() = onboarding.stop()

    /** The fee-pending card page shows its subtext; Continue opens the card form, with the fee. */
    @Test
    fun cardInfoPageOpensTheCardForm() {
        onboarding.openWizard(OnboardingStep.AddObleLio)
        val page = onboarding.awaitStep<AddObleLioFragment>()
        val shown = onboarding.shown(page.requireView())
        assertTrue(shown.toString(), shown.any { it.first == page.getString(R.string.ego_login_add_card) })
        onboarding.tap({ page.requireView() }) { it == page.getString(R.string.add) }
        onboarding.awaitStep<OnboardingAddCreditCardFragment>()
        val wizard = ViewModelProvider(onboarding.screen())[OnboardingViewModel::class.java]
        assertEquals(OnboardingStep.AddCardForm(true), wizard.state.value.currentStep)
    }

    /** The fee is declined on the saved (selected) card: the failed page; close leaves the wizard; another card, added in the form, pays it. */
    @Test
    fun declinedFeeOffersAnotherCard() {
        onboarding.addCard("9995")
        onboarding.user().getAsJsonObject("profile").addProperty("cardId", "card-9995")
        fun next() = FragmentOnboardingDrivingLicenceIntroBinding.bind(onboarding.awaitStep<DrivingLicenceIntroFragment>().requireView()).shareButton.performClick()
        fun failedPage(): View {
            onboarding.openWizard(OnboardingStep.DrivingLicenceIntroFeePending)
            next()
            return onboarding.awaitStep<CardPaymentFailedFragment>().requireView()
        }
        failedPage().findViewById<View>(R.id.close_button).performClick()
        onboarding.awaitUntil { !onboarding.inWizard() }

        failedPage().findViewById<View>(R.id.action_button).performClick()
        val form = { onboarding.awaitStep<OnboardingAddCreditCardFragment>().requireView() }
        onboarding.type(form, "Eve Stone", "4242424242424242", "0330", "737")
        onboarding.tap(form) { it == form().context.getString(R.string.add_card) }
        next()
        onboarding.awaitUntil { onboarding.user().get("registrationFeePaid")?.asBoolean == true }
    }
}
