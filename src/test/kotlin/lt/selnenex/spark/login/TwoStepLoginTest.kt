package lt.selnenex.spark.login

import androidx.lifecycle.SavedStateHandle
import app.identity.IdentityConfirmationUseCase
import app.identity.confirm.IdentityConfirmRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationEffect
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.LoginIdentityRequiredApiError
import mapper.ConfirmIdentityResponseMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * L3: a two-step user's password login asks for identity confirmation with masked contacts; the
 * confirmation screen's view model has the SMS sent; a wrong code is refused, the sent one logs in.
 */
@RunWith(RobolectricTestRunner::class)
class TwoStepLoginTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun identityConfirmedBySmsCode() = runBlocking {
        val required = runCatching { graph.auth.loginWithCredentials("ben@spark.test", "Secret2!") }.exceptionOrNull()
        val error = (required as ServerErrorException).apiError as LoginIdentityRequiredApiError
        assertEquals("b**@spark.test", error.email)
        assertEquals("+370******22", error.phoneNumber)

        val useCase = IdentityConfirmationUseCase(Dispatchers.IO, graph.analytics, graph.resources,
            IdentityConfirmRepository(graph.api, ConfirmIdentityResponseMapper()))
        val args = SavedStateHandle(mapOf("token" to error.token, "maskedPhoneNumber" to error.phoneNumber, "maskedEmail" to error.email))
        val viewModel = LoginIdentityConfirmationViewModel(useCase, graph.resources, args)
        val effects = mutableListOf<LoginIdentityConfirmationEffect>()
        viewModel.eventFlow.observeForever { effects += it }
        viewModel.requestSmsCode()
        graph.awaitUntil { effects.isNotEmpty() }
        assertEquals(LoginIdentityConfirmationEffect.OpenSmsCodeVerification(error.token, 120), effects.single())

        val wrong = runCatching { graph.auth.loginWithToken(error.token, "000000") }.exceptionOrNull()
        assertEquals("invalid_code", (wrong as ServerErrorException).apiError.error)
        assertTrue(graph.auth.loginWithToken(error.token, graph.lastSmsCode()).session.isRegistered())
    }
}
