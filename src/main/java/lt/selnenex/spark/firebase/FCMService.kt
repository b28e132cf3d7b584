/*
 * Receives Firebase push messages and token refreshes, and turns some messages into notifications
 * that open MainActivity when tapped. Each message first goes to PushNotificationHandler. The data
 * payload is then checked in a fixed order: a car id, then a JSON car model, then a deeplink. Only
 * the first key present produces a notification. Each branch builds an Intent and wraps it with
 * createPendingIntent, then passes it to showNotification on channel "radar" or "membership".
 */
package lt.selnenex.spark.firebase

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.yariksoffice.lingver.Lingver
import app.di.AppConfig
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MainActivity
import notification.NotificationTokenRegistrar
import push.PushNotificationHandler
import settings2.AppSettingsRepository
import app.util.DateFormats
import app.util.observeOnMainThread
import java.util.Locale
import javax.inject.Inject

/**
 * Default Firebase Cloud Messaging Service to receive push notifs in app.
 */
class FCMService: FCMServiceBase() {

    @Inject
    lateinit var appSettingsRepository: AppSettingsRepository

    @Inject
    lateinit var notificationTokenRepository: NotificationTokenRegistrar

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * The deeplink becomes the intent's data URI rather than an extra.
     */
    private fun buildDeeplinkIntent(deeplink: String): Intent {
        return Intent(this, MainActivity::class.java).apply {
            data = Uri.parse(deeplink)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    /**
     * Request code 0 is shared by every call, so with FLAG_UPDATE_CURRENT a later PendingIntent
     * overwrites the extras of an earlier one. FLAG_IMMUTABLE stops receivers from changing them.
     */
    private fun createPendingIntent(intent: Intent) = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    private fun showNotification(context: Context, message: String, title: String?, pendingIntent: PendingIntent, channelId: String) {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Build the notification to be displayed.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.app_logo)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(soundUri)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentIntent(pendingIntent)

        val manager = NotificationManagerCompat.from(context)
        // The fixed id 0 makes each new notification replace the one still shown rather than
        // stack.
        manager.notify(0, notificationBuilder.build())
    }

    private fun applyLocale() {
        // The language stored in settings is applied to app resources through Lingver and to the
        // date formatters.
        val language = Locale(appSettingsRepository.language.locale)
        Lingver.getInstance().setLocale(this, language)
        DateFormats.initFormats(language)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        PushNotificationHandler.handleMessage(applicationContext, remoteMessage)

        val carInRadarJsonAdapter = AppConfig.instance.moshi.adapter(NotificationCarModel::class.java)

        // A message with none of these keys shows no notification here, though
        // PushNotificationHandler has already received it.
        val carInActiveRadarId = remoteMessage.data["CarInActiveRadarId"]
        val carInActiveRadarModel = remoteMessage.data["CarInActiveRadar"]
        val deeplink = remoteMessage.data["deeplink"]

        if (carInActiveRadarId != null) {
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("CarInActiveRadar", carInActiveRadarId)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            val notification = remoteMessage.notification
            val title = notification?.title
            val message = notification?.body ?: getString(R.string.car_in_active_radar_message, "")
            val pendingIntent = createPendingIntent(intent)
            showNotification(this, message, title, pendingIntent, "radar")
        } else if (carInActiveRadarModel != null) {
            try {
                // The locale is set before any getString call, so the title and message resolve in
                // the language chosen in settings.
                applyLocale()
                // For example, {"carId":"7","carModel":"X"} gives extra CarInActiveRadar = "7" and
                // a message formatted with "X". A JSON null yields a null model and no
                // notification.
                val model = carInRadarJsonAdapter.fromJson(carInActiveRadarModel)
                if (model != null) {
                    val intent = Intent(this, MainActivity::class.java).apply {
                        putExtra("CarInActiveRadar", model.carId)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    val title = getString(R.string.car_in_active_radar_title)
                    val message = getString(R.string.car_in_active_radar_message, model.carModel)
                    val pendingIntent = createPendingIntent(intent)
                    showNotification(this, message, title, pendingIntent, "radar")
                }
            } catch (exception: Exception) {
                // Malformed JSON or a failing locale change ends here and is only logged, so no
                // notification appears.
                analytics.logException(exception)
            }
        } else if (deeplink != null) {
            val intent = buildDeeplinkIntent(deeplink)
            val notification = remoteMessage.notification
            val title = notification?.title
            val message = notification?.body ?: ""
            val pendingIntent = createPendingIntent(intent)
            showNotification(this, message, title, pendingIntent, "membership")
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        PushNotificationHandler.handleNewToken(applicationContext, newToken)
        // subscribe() with no callbacks starts the registration and ignores its outcome.
        notificationTokenRepository.registerToken(newToken).observeOnMainThread().subscribe()
    }

    @Keep
    data class NotificationCarModel(val carId: String, val carModel: String)
}
