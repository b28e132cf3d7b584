package lt.selnenex.spark.login

import app.registration2.RegistrationMapper
import app.registration3.RegistrationRepositoryImpl
import countryusecases.GetSupportedCountriesUseCase
import data.mapper.AgreementMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel
import lt.selnenex.spark.features.selectcountries.presentation.SelectCountryAction
import lt.selnenex.spark.shared.domain.entities.FieldValidationResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * L5: the country screen's view model lists the supported countries and hands the chosen one on;
 * the app's registration repository gets the country's agreements and registers the form (with the
 * invite's referral code), and the stand-in refuses an e-mail already taken.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun countryThenRegistration() = runBlocking {
        val countries = SelectCountriesViewModel(GetSupportedCountriesUseCase(Dispatchers.IO, graph.analytics, graph.resources, graph.api))
        val actions = mutableListOf<SelectCountryAction>()
        countries.eventFlow.observeForever { actions += it }
        graph.awaitUntil { countries.currentValue?.inProgress == false }
        val lithuania = countries.currentValue!!.supportedCountries.first { it.code == "LT" }
        assertTrue(countries.currentValue!!.supportedCountries.any { it.code == "BG" })
        assertEquals("370", lithuania.phoneCode.code)
        countries.selectCountry(lithuania)
        assertEquals(SelectCountryAction.NavigateToSignUp(lithuania), actions.single())

        val repository = RegistrationRepositoryImpl(graph.api, RegistrationMapper(), AgreementMapper())
        assertEquals(2, repository.getAgreements("LT").size)
        val form = { email: String ->
            runBlocking {
                repository.register("Eve", "Stone", email, "Passw0rd!", "63333333", lithuania.phoneCode.id,
                    "39001010000", false, lithuania.code, "FRIEND1")
            }
        }
        assertEquals(0, form("eve@spark.test").validationFactor)
        assertEquals("FRIEND1", graph.server.find("users", "personalCode", "39001010000").get("referredBy").asString)
        assertEquals(FieldValidationResult.NOT_UNIQUE, form("ana@spark.test").email)
    }
}
