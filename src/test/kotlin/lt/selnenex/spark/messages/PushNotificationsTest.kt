package lt.selnenex.spark.messages

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.account.AccountGraph
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.firebase.FCMService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * N3 (push part): the app's FCMService, injected by the app's component, registers a new token
 * once, turns a radar push into a "radar" notification opening MainActivity with the car id, a
 * deeplink push into one opening the link, and posts nothing for malformed JSON.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    private fun push(key: String, value: String): Notification? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        service.onMessageReceived(RemoteMessage.Builder("spark").addData(key, value).build())
        return shadowOf(manager).allNotifications.singleOrNull()
    }

    private lateinit var service: FCMService

    @Test
    fun tokensAndPushesReachTheUser() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.api.auth.loginWithCredentials("ona@example.com", "Secret123!").session) }
        service = Robolectric.buildService(FCMService::class.java).create().get()
        val adds = { graph.api.server.requests().count { it.endsWith("notificationtoken/add") } }

        service.onNewToken("tok-2")
        graph.awaitUntil { app.appSettingsRepository.getFirebaseToken() == "tok-2" }
        assertEquals("tok-2", graph.user()!!.getAsJsonArray("notificationTokens").single().asJsonObject.get("token").asString)
        service.onNewToken("tok-2")
        graph.awaitUntil { true }
        assertEquals(1, adds())

        val radar = push("CarInActiveRadar", """{"carId":"7","carModel":"Model A"}""")!!
        assertEquals("radar", radar.channelId)
        assertTrue(radar.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Model A"))
        val opens = shadowOf(radar.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name to "7", opens.component!!.className to opens.getStringExtra("CarInActiveRadar"))

        // The id-only form opens the same car.
        val byId = push("CarInActiveRadarId", "9")!!
        assertEquals("radar" to "9", byId.channelId to shadowOf(byId.contentIntent).savedIntent.getStringExtra("CarInActiveRadar"))

        val link = "https://spark.example/deeplink/open?screen=vouchers"
        val deeplink = push("deeplink", link)!!
        assertEquals("membership" to link, deeplink.channelId to shadowOf(deeplink.contentIntent).savedIntent.dataString)

        assertEquals(null, push("CarInActiveRadar", """{"carId":"7","""))
    }
}
