package lt.selnenex.spark.onboarding

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceIntroBinding
import lt.selnenex.spark.features.onboarding.addcard.OnboardingAddCreditCardFragment
import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment
import lt.selnenex.spark.features.onboarding.paymenterror.CardPaymentFailedFragment
import lt.selnenex.spark.help.HelpGraph
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.texts

/** The wizard's card steps on their own screens (O6, O7), for Eve, who has just registered. */
@RunWith(RobolectricTestRunner::class)
class OnboardingCardStepTest {

    private val onboarding = OnboardingGraph()
    private val graph = HelpGraph("eve@spark.test", "Passw0rd!", onboarding.api)

    @After
    fun tearDown() = graph.stop()

    /** The screen the wizard's own host shows, once it is a T. */
    private inline fun <reified T : Fragment> awaitStep(): T {
        val host = graph.current().childFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
        graph.awaitUntil { host.childFragmentManager.fragments.lastOrNull() is T }
        return host.childFragmentManager.fragments.last() as T
    }

    /** O6: the fee-pending card page shows its subtext; Continue opens the card form. */
    @Test
    fun cardInfoPageOpensTheCardForm() {
        graph.open(R.id.onboardingFlowFragment, OnboardingFlowFragmentArgs(OnboardingStep.AddObleLio).toBundle())
        val page = awaitStep<AddObleLioFragment>()
        val shown = texts(composeRoot(page.requireView())!!.semanticsOwner.rootSemanticsNode)
        assertTrue(shown.toString(), shown.any { it.first == page.getString(R.string.ego_login_add_card) })
        shown.first { it.first == page.getString(R.string.add) }.second.config[SemanticsActions.OnClick].action!!.invoke()
        awaitStep<OnboardingAddCreditCardFragment>()
    }

    /** O7: the fee is declined on the saved card: the failed page; adding another card reopens the form. */
    @Test
    fun declinedFeeOffersAnotherCard() {
        onboarding.addCard("9995")
        graph.open(R.id.onboardingFlowFragment, OnboardingFlowFragmentArgs(OnboardingStep.DrivingLicenceIntroFeePending).toBundle())
        FragmentOnboardingDrivingLicenceIntroBinding.bind(awaitStep<DrivingLicenceIntroFragment>().requireView()).shareButton.performClick()
        val failed = awaitStep<CardPaymentFailedFragment>()
        failed.requireView().findViewById<View>(R.id.action_button).performClick()
        awaitStep<OnboardingAddCreditCardFragment>()
    }
}
