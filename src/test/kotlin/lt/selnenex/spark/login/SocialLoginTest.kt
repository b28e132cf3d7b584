package lt.selnenex.spark.login

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * L4: Google and Facebook tokens log in through the app's login repository; a known account is
 * registered (map), a token seen for the first time is not (sign-up form).
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun knownAccountsAreRegisteredNewOnesAreNot() = runBlocking {
        assertTrue(graph.auth.loginWithGoogle("google-ana").session.isRegistered())
        assertTrue(graph.auth.loginWithFacebook("facebook-ana").session.isRegistered())
        assertFalse(graph.auth.loginWithGoogle("google-new-person").session.isRegistered())
    }
}
