package lt.selnenex.spark.login

import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.binding2.SignupFormBinding
import countryusecases.GetSupportedCountriesUseCase
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel
import lt.selnenex.spark.features.selectcountries.presentation.SelectCountryAction
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragment
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragmentArgs
import lt.selnenex.spark.shared.data.model.SignupArgsData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * L5: the country screen's view model lists the supported countries and hands the chosen one on;
 * the sign-up form screen (its data binding) refuses an e-mail already taken, then registers the
 * form with the invite's referral code and moves on to the SMS step.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun countryThenRegistration() {
        val countries = SelectCountriesViewModel(GetSupportedCountriesUseCase(Dispatchers.IO, graph.analytics, graph.resources, graph.api))
        val actions = mutableListOf<SelectCountryAction>()
        countries.eventFlow.observeForever { actions += it }
        graph.awaitUntil { countries.currentValue?.inProgress == false }
        val lithuania = countries.currentValue!!.supportedCountries.first { it.code == "LT" }
        assertTrue(countries.currentValue!!.supportedCountries.any { it.code == "BG" })
        assertEquals("370", lithuania.phoneCode.code)
        countries.selectCountry(lithuania)
        assertEquals(SelectCountryAction.NavigateToSignUp(lithuania), actions.single())

        val activity = Robolectric.buildActivity(MainActivity::class.java, graph.app.packageManager.getLaunchIntentForPackage(graph.app.packageName)).setup().get()
        val nav = activity.mainNavController
        settle { nav.currentDestination != null }
        nav.navigate(R.id.signUpFormFragment, SignUpFormFragmentArgs(SignupArgsData(lithuania)).toBundle())
        settle { (activity.rootNavHost.childFragmentManager.primaryNavigationFragment as? SignUpFormFragment)?.view != null }
        // The binding's field names are not the fields' meanings (confirmPasswordInput is the first name, ...).
        val form = DataBindingUtil.getBinding<SignupFormBinding>(activity.rootNavHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        form.confirmPasswordInput.text = "Eve"
        form.lastNameInput.text = "Stone"
        form.phoneInput.text = "39001010000"
        form.emailInput.text = "ana@spark.test"
        form.nameInput.setText("63333333")
        form.passwordInput.text = "Passw0rd!"
        form.referralInput.text = "FRIEND1"
        form.termsCheckBox.isChecked = true
        settle { form.signupButton.isEnabled }
        form.signupButton.performClick()
        settle { form.emailInput.isError }

        form.emailInput.text = "eve@spark.test"
        form.signupButton.performClick()
        settle { nav.currentDestination?.id == R.id.registrationSmsCodeVerificationFragment }
        assertEquals("FRIEND1", graph.server.find("users", "personalCode", "39001010000").get("referredBy").asString)
    }

    /** Like ApiGraph.awaitUntil, with the main looper's clock moving, so the data binding gets its frames. */
    private fun settle(done: () -> Boolean) = graph.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        done()
    }
}
