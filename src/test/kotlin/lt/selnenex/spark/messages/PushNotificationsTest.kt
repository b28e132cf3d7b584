package lt.selnenex.spark.messages

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.firebase.FCMService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push notifications from the app's start: signed in, the device's token "tok-1" is registered; FCMService (started
 * as FCM starts it) registers a new token once, turns a radar push into a "radar" notification
 * opening MainActivity with the car id, a deeplink push into one that opens vouchers, and posts
 * nothing for malformed JSON; logging out removes the token.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    @After
    fun tearDown() {
        System.clearProperty("firebase.messaging.token")
    }

    @Test
    fun tokensAndPushesReachTheUser() {
        System.setProperty("firebase.messaging.token", "tok-1")
        val host = AccountHost()
        val tokens = { synchronized(host.server.state()) { host.user()!!.getAsJsonArray("notificationTokens").map { it.asJsonObject.get("token").asString } } }
        val adds = { host.server.requests().count { it.endsWith("notificationtoken/add") } }
        host.settleUntil { tokens() == listOf("tok-1") }

        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onNewToken("tok-2")
        host.settleUntil { tokens() == listOf("tok-1", "tok-2") }
        service.onNewToken("tok-2")
        assertEquals(2, adds())

        val manager = host.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun push(key: String, value: String): Notification? {
            manager.cancelAll()
            service.onMessageReceived(RemoteMessage.Builder("spark").addData(key, value).build())
            return shadowOf(manager).allNotifications.singleOrNull()
        }
        val radar = push("CarInActiveRadar", """{"carId":"7","carModel":"Model A"}""")!!
        assertEquals("radar", radar.channelId)
        assertTrue(radar.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Model A"))
        val opens = shadowOf(radar.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name to "7", opens.component!!.className to opens.getStringExtra("CarInActiveRadar"))

        // The id-only form opens the same car.
        val byId = push("CarInActiveRadarId", "9")!!
        assertEquals("radar" to "9", byId.channelId to shadowOf(byId.contentIntent).savedIntent.getStringExtra("CarInActiveRadar"))

        val deeplink = push("deeplink", "https://spark.example/deeplink/open?screen=vouchers")!!
        host.controller.newIntent(shadowOf(deeplink.contentIntent).savedIntent)
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.cyleZoFragment }

        assertNull(push("CarInActiveRadar", """{"carId":"7","""))

        host.activity.onBackPressedDispatcher.onBackPressed()
        host.openMyAccount().requireView().findViewById<View>(R.id.signOutButton).performClick()
        host.settleUntil { tokens() == listOf("tok-1") }
    }
}
