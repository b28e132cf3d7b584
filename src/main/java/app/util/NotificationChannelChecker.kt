/*
 * Reports whether notifications may be shown, overall and on the radar channel, and creates the
 * app's channels on Android O and later, where channels exist.
 */
package app.util

import android.app.NotificationChannel
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.app.NotificationManager.IMPORTANCE_LOW
import android.app.NotificationManager.IMPORTANCE_NONE
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import androidx.core.app.NotificationManagerCompat

class NotificationChannelChecker(private val notificationManager: NotificationManagerCompat) {

    // A channel the user switched off has importance NONE
    fun areNotificationsAllowed(): Boolean {
        // Below O there are no channels, so only the global switch counts. A channel that is not
        // found also counts as allowed, because only a channel present with importance NONE
        // blocks.
        return notificationManager.areNotificationsEnabled() && (SDK_INT < O || notificationManager.notificationChannels.firstOrNull { it.id == "other" && it.importance == IMPORTANCE_NONE } == null)
    }

    fun isRadarChannelAllowed(): Boolean {
        return notificationManager.areNotificationsEnabled() && (SDK_INT < O || notificationManager.notificationChannels.firstOrNull { it.id == "radar" && it.importance == IMPORTANCE_NONE } == null)
    }

    fun createNotificationChannels() {
        if (SDK_INT >= O) {
            val reservationChannel = NotificationChannel("reservation", "Reservation", IMPORTANCE_LOW)
            val radarChannel = NotificationChannel("radar", "Radar", IMPORTANCE_DEFAULT)
            val membershipChannel = NotificationChannel("membership", "Membership", IMPORTANCE_DEFAULT)
            // Creating a channel whose ID already exists keeps the importance the user set, so
            // repeated calls do not undo their choices.
            notificationManager.createNotificationChannels(listOf(reservationChannel, radarChannel, membershipChannel))
        }
    }
}
