package lt.selnenex.spark.messages

import lt.selnenex.spark.account.AccountGraph
import notification.NotificationTokenRegistrar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * N3 (token part): the signed in user's push token reaches notificationtoken/add, so does a new
 * one, the same token again sends nothing, and unregistering (log out) removes the last one.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun tokenIsKeptRegistered() {
        val a = graph.api
        // Wired as app/di/SparkComponent's notificationTokenRegistrar.
        val registrar = NotificationTokenRegistrar(a.api, a.analytics, a.settings)
        val tokens = { graph.user()!!.getAsJsonArray("notificationTokens")?.map { it.asJsonObject.get("token").asString } }
        val adds = { a.server.requests().count { it.endsWith("notificationtoken/add") } }

        registrar.registerToken("tok-1").blockingAwait()
        assertEquals(listOf("tok-1"), tokens())
        registrar.registerToken("tok-2").blockingAwait()
        assertEquals(listOf("tok-1", "tok-2"), tokens())
        registrar.registerToken("tok-2").blockingAwait()
        assertEquals(2, adds())

        registrar.unregisterToken().blockingAwait()
        assertEquals(listOf("tok-1"), tokens())
    }
}
