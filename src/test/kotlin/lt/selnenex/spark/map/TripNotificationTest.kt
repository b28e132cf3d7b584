package lt.selnenex.spark.map

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import app.binding2.BatteryInfoBinding2
import app.carsearch.MapAction
import app.util.formatDurationSeconds
import lt.selnenex.spark.R
import lt.selnenex.spark.notification.StateForegroundService
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With a reservation, the service MainActivity starts shows the car and the time left and
 * counts down, and so does the map's reservation row; its Extend action adds 15 minutes on the
 * server; once the trip ends the notification goes.
 */
@RunWith(RobolectricTestRunner::class)
class TripNotificationTest {

    private val host = MapHost("mia@spark.test", "Member1!")

    @After
    fun tearDown() = host.stop()

    private fun texts(notification: Notification): List<String> {
        val views = notification.contentView.apply(host.app, FrameLayout(host.app))
        fun collect(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(views)
    }

    private fun reservationSeconds() = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }
        .single { it.get("id").asString == "1005" }.getAsJsonObject("reservation").get("timeRemaining").asInt

    @Test
    fun countdownExtendAndEnd() {
        host.graph.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        // Android 13+ shows the notification's updates only with this permission.
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The service MainActivity started for the signed-in user, run with the intent it was started with.
        val running = generateSequence { shadowOf(host.app).nextStartedService }
            .first { it.component?.className == StateForegroundService::class.java.name }
        val controller = Robolectric.buildService(StateForegroundService::class.java, running).create().startCommand(0, 1)
        val service = controller.get()

        host.settleUntil { shadowOf(service).lastForegroundNotification != null }
        val notification = shadowOf(service).lastForegroundNotification
        assertTrue(texts(notification).any { it.endsWith("ABC123") })
        // The notification and the map's reservation row show the time left, a second less each
        // second (never faster).
        val first = host.map.appStateHolder.appState.reservation!!.timeRemaining
        val started = System.nanoTime()
        val shown = { shadowOf(host.app.getSystemService(NotificationManager::class.java)).getNotification(100)?.let { texts(it) }.orEmpty() }
        var left = first
        host.settleUntil {
            left = host.map.appStateHolder.appState.reservation!!.timeRemaining
            left <= first - 4 && shown().any { it.contains(left.formatDurationSeconds()) } &&
                runCatching { BatteryInfoBinding2.bind(host.sheetRow()).clockView.findViewById<TextView>(R.id.time).text.toString() }
                    .getOrNull() == left.formatDurationSeconds()
        }
        assertTrue(first - left <= (System.nanoTime() - started) / 1_000_000_000.0 + 1)

        val before = reservationSeconds()
        val extend = notification.actions.single { it.title == service.getString(R.string.notification_reservation_extend) }
        host.controller.newIntent(shadowOf(extend.actionIntent).savedIntent)
        host.settleUntil { reservationSeconds() == before + 15 * 60 }

        host.map.handleStateAction(MapAction.Unlock)
        host.settleUntil { host.map.appStateHolder.appState.lease != null }
        host.map.handleStateAction(MapAction.Lock)
        host.settleUntil { shadowOf(service).isForegroundStopped }
        controller.destroy()
    }
}
