package lt.selnenex.spark.login

import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ConfirmPhoneNumberRequest
import lt.selnenex.spark.shared.data.api.model.PhoneNumberVerificationRequiredApiError
import lt.selnenex.spark.shared.data.api.model.RegisterRequest
import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataRequest
import lt.selnenex.spark.shared.data.api.model.UserVerificationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * L6 through the app's API client: a new user's phone needs confirming (221009 with the code's
 * lifetime), the ID check asks for it until then, a wrong code is refused, the sent one confirms
 * it and the ID check moves on to the tutorial's status.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun phoneConfirmedBySmsCode() = runBlocking {
        graph.api.register(RegisterRequest("Eve", "Stone", "eve@spark.test", "Passw0rd!", "63333333", "39001010000", false, "LT", 1))
        graph.settings.saveAuthResponse(graph.auth.loginWithCredentials("eve@spark.test", "Passw0rd!").session)

        val required = runCatching { graph.api.updateProfile(UpdateProfileDataRequest(1, "63333333")) }.exceptionOrNull()
        assertEquals(120L, ((required as ServerErrorException).apiError as PhoneNumberVerificationRequiredApiError).expiresIn)
        assertEquals(UserVerificationStatus.ForceMfa, graph.api.getIxrerexVerificationStatus().userVerificationStatus)

        val wrong = runCatching { graph.api.confirmPhoneNumber(ConfirmPhoneNumberRequest("63333333", 1, "000000")) }.exceptionOrNull()
        assertTrue(wrong is ServerErrorException)
        graph.api.confirmPhoneNumber(ConfirmPhoneNumberRequest("63333333", 1, graph.lastSmsCode()))
        assertEquals(UserVerificationStatus.ShowPriceAndVoucher, graph.api.getIxrerexVerificationStatus().userVerificationStatus)
    }
}
