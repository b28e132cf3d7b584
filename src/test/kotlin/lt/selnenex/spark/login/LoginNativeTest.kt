package lt.selnenex.spark.login

import app.login.SendCodeParams
import app.login.SendLoginCodeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecase2.UseCaseResult

/**
 * L2 through the app's login repository and reminder use case against the API stand-in: the seeded
 * user logs in, a wrong password is refused, the reminder reaches only a known e-mail.
 */
@RunWith(RobolectricTestRunner::class)
class LoginNativeTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun passwordLoginAndReminder() = runBlocking {
        assertTrue(graph.auth.loginWithCredentials("Ana@Spark.test", "Secret1!").session.isRegistered())
        val refused = runCatching { graph.auth.loginWithCredentials("ana@spark.test", "wrong") }.exceptionOrNull()
        assertEquals("invalid_grant", (refused as ServerErrorException).apiError.error)

        val remind = SendLoginCodeUseCase(Dispatchers.IO, graph.analytics, graph.resources, graph.auth)
        assertTrue(remind.execute(SendCodeParams(" ana@spark.test ")) is UseCaseResult.Success)
        assertTrue(remind.execute(SendCodeParams("nobody@spark.test")) is UseCaseResult.Error)
        assertEquals(1, graph.server.state().getAsJsonArray("mailOutbox").size())
    }
}
