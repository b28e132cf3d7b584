package lt.selnenex.spark.onboarding

import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragment
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragmentArgs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The tutorial the phone-code screen opens for Eve shows the experience page (2 years required),
 * then the fee page with the fee (29 €) and the voucher (10 €); Next opens the wizard at the card
 * info page. A failing price shows the error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTutorialTest {

    private val onboarding = OnboardingGraph()

    @After
    fun tearDown() {
        // Leave the tutorial: its loader's endless animation would keep the next test's looper busy.
        onboarding.activity.mainNavController.popBackStack(R.id.registrationTutorialFragment, true)
        onboarding.awaitUntil { onboarding.screen() !is RegistrationTutorialFragment && ShadowDialog.getLatestDialog()?.isShowing != true }
        onboarding.stop()
    }

    private fun openTutorial() {
        onboarding.clock = false
        onboarding.start().mainNavController.navigate(R.id.registrationTutorialFragment, RegistrationTutorialFragmentArgs(false).toBundle())
    }

    @Test
    fun experienceThenFeeThenWizard() {
        onboarding.api.server.state().getAsJsonArray("promotions").remove(0) // no registration promo: the ID check's voucher
        openTutorial()
        val tutorial = { onboarding.screen().requireView() }
        val years = onboarding.app.resources.getQuantityString(R.plurals.prices_current_experience, 2, 2)
        // The description ends with its bold part, the requirement.
        val required = onboarding.app.getString(R.string.registration_tutorial_required_experience_desc, years)
        onboarding.awaitUntil { onboarding.shown(tutorial()).any { it.first.endsWith(". $required") } }
        onboarding.tap(tutorial) { it == onboarding.app.getString(R.string.RegistrationTutorialDriveFragment_DriveButton, years) }

        onboarding.awaitUntil { onboarding.shown(tutorial()).any { it.first == onboarding.app.getString(R.string.tutorial_page_registration_fee_1, "29 €") } }
        assertTrue(onboarding.shown(tutorial()).any { "10 €" in it.first })
        onboarding.tap(tutorial) { it == onboarding.app.getString(R.string.onboarding_registration_tutorial_secure_restrictions_label) }
        onboarding.awaitStep<AddObleLioFragment>()
    }

    @Test
    fun failingPriceShowsTheErrorDialog() {
        onboarding.api.server.state().getAsJsonArray("ixrerexPrices").remove(0)
        openTutorial()
        onboarding.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
