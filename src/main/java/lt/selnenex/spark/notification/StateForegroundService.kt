/*
 * Keeps an ongoing notification for an active car lease or reservation and moves its time on by
 * one second per countdown tick. onStartCommand loads the localized action labels and launches
 * three coroutines on the main thread: a poller that fetches app state from CarsRepository, a
 * collector of AppStateHolder's shared state, and a language collector that reloads the labels.
 * The first two start the countdown when a lease or reservation exists. Each tick copies the held
 * AppState, writes it back through CarsRepository and rebuilds the notification. The first
 * notification promotes the service to the foreground, and later ones replace it under the same
 * id. When neither a lease nor a reservation remains, the countdown stops and the notification is
 * removed.
 */
package lt.selnenex.spark.notification

import kotlinx.coroutines.Dispatchers

import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

import app.di.AppConfig

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.Language
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.shared.data.model.AppState

import settings2.LanguageRepository
import state.AppStateHolder
import app.util.DelayedRangeFlow
import app.util.formatDurationSeconds
import app.util.formatDurationWithDays

class StateForegroundService : NotificationServiceBase() {
    companion object

    /**
     * Both views are replaced by a fresh RemoteViews on every build and then filled by the
     * matching update method, which does nothing while its field is still null.
     */
    private var reservationViews: RemoteViews? = null
    private var leaseViews: RemoteViews? = null
    /**
     * Chooses between startForeground and a plain notify in showNotification;
     * stopCountdownAndForeground resets it, so the next notification promotes the service again.
     */
    private var foregroundStarted = false

    /**
     * MainScope runs on Dispatchers.Main, so every job below mutates the service's fields from one
     * thread.
     */
    private val scope = MainScope()
    /**
     * Each job is cancelled before it is relaunched, so repeated onStartCommand calls leave at
     * most one coroutine per job.
     */
    private var languageJob: Job? = null
    private var countdownJob: Job? = null
    private var appStateJob: Job? = null

    @Inject
    lateinit var carsRepository: CarsRepository

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var appStateHolder: AppStateHolder

    @Inject
    lateinit var languageRepository: LanguageRepository

    @Inject
    lateinit var countDownTimer: DelayedRangeFlow

    /**
     * 86,400, passed to pollRange as the range for the countdown flow.
     */
    private val oneDayInSeconds = TimeUnit.DAYS.toSeconds(1)

    /**
     * Filled by loadStrings and read each time a notification is built, so a language change shows
     * on the next tick's rebuild.
     */
    private var reservationEndText = ""
    private var reservationCancelText = ""
    private var reservationExtendText = ""

    /**
     * Interval between app state polls, in milliseconds.
     */
    private val tickIntervalMillis = AppConfig.instance.pollInterval * 1_000L

    /**
     * Polls the app state and starts or stops the countdown depending on
     * whether a lease or reservation is active.
     */
    private fun startStateWatcher() {
        // Cancels any earlier poller so a second onStartCommand does not start a parallel polling
        // loop.
        stateWatchJob?.cancel()
        stateWatchJob = scope.launch {
            while (isActive) {
                try {
                    // Any exception from the fetch or the branch below is logged, and the loop
                    // still waits and polls again.
                    val appState = carsRepository.fetchAppState()
                    when {
                        // The lease branch is tested first, so a state holding both a lease and a
                        // reservation is treated as a lease.
                        appState.lease != null -> if (countdownJob?.isActive != true) startCountdown()
                        // Any lease or reservation starts the countdown only when none is
                        // running, so polls do not reset it.
                        appState.reservation != null -> if (countdownJob?.isActive != true) startCountdown()
                        else -> stopCountdownAndForeground()
                    }
                } catch (exc: Exception) {
                    analytics.logException(exc)
                }
                // The delay sits outside the try, so failed polls keep the same pace; for example,
                // a pollInterval of 30 gives 30,000 ms between fetches.
                delay(tickIntervalMillis)
            }
        }
    }

    /**
     * Declared below its first use; this is harmless because it starts as null.
     */
    private var stateWatchJob: Job? = null

    /**
     * Collects countdown ticks, which update both the local app state and the visible notification.
     */
    private fun startCountdown() {
        // Dropping the previous collector first keeps a single tick stream. Otherwise the restart
        // from leaseOrReservationStarted would leave two streams running.
        countdownJob?.cancel()
        countdownJob = scope.launch(Dispatchers.Main) {
            // Collection runs on the main thread, like the watcher and state collector that start
            // and stop it.
            countDownTimer.pollRange(oneDayInSeconds).collect(CountdownTickCollector(this@StateForegroundService))
        }
    }

    /**
     * Posts the notification, promoting the service to the foreground the first time.
     */
    private fun showNotification(notification: Notification) {
        // After promotion, notify with the same id 100 replaces the foreground notification in
        // place instead of adding a second one.
        if (foregroundStarted) {
            val manager = NotificationManagerCompat.from(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 posting needs POST_NOTIFICATIONS. Without it the update is skipped
                // silently, while the foreground state stays unchanged.
                if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    manager.notify(100, notification)
                }
            } else {
                manager.notify(100, notification)
            }
        } else {
            // ForegroundServiceStartNotAllowedException exists only from API 31, so the catch is
            // confined to that branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    startForeground(100, notification)
                    foregroundStarted = true
                } catch (exc: ForegroundServiceStartNotAllowedException) {
                    // foregroundStarted stays false here, so the next tick tries startForeground
                    // again.
                    analytics.logException(exc)
                }
            } else {
                startForeground(100, notification)
                foregroundStarted = true
            }
        }
    }

    /**
     * Stops the countdown and removes the foreground notification.
     */
    private fun stopCountdownAndForeground() {
        // Clearing the flag first makes the next showNotification call startForeground rather than
        // notify.
        foregroundStarted = false
        countdownJob?.cancel()
        countdownJob = null
        // STOP_FOREGROUND_REMOVE also dismisses the notification. The service keeps running, so
        // the poller can restart the countdown on a later fetch.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    /**
     * Builds the lease notification and refreshes the remote view contents before display.
     */
    private fun showLeaseNotification(lease: AppState.Lease) {
        // Building must come first because it assigns a fresh leaseViews. Updating before building
        // would fill a views object that is then discarded.
        val notification = buildLeaseNotification()
        updateLeaseViews(lease)
        showNotification(notification)
    }

    /**
     * Builds the reservation notification and refreshes the remote view contents before display.
     */
    private fun showReservationNotification(reservation: AppState.Reservation) {
        val notification = buildReservationNotification()
        updateReservationViews(reservation)
        showNotification(notification)
    }

    /**
     * Creates pending intents that open the main activity with a specific state action.
     */
    private fun createActivityPendingIntent(requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /**
     * Rebuilt from scratch on every tick, so button labels pick up the latest strings from
     * loadStrings.
     */
    private fun buildLeaseNotification(): Notification {
        leaseViews = RemoteViews(packageName, R.layout.lease_notification)

        val mapIntent =

            createActivityPendingIntent(
                1,
                Intent(this, MainActivity::class.java).apply {
                    // SINGLE_TOP sends the intent to an existing top MainActivity instead of
                    // stacking a new one. The StateAction travels as a Serializable extra under
                    // "state_action".
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("state_action", StateAction.Default)
                },
            )

        // Request code 2 is also used for the reservation's Unlock intent. Extras are not part of
        // PendingIntent matching, so FLAG_UPDATE_CURRENT lets whichever notification was built
        // last set the extra.
        val cancelLease =
            createActivityPendingIntent(
                2,
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("state_action", StateAction.Lock)
                },
            )

        // Both notifications use channel id "reservation". setOnlyAlertOnce keeps the per-tick
        // rebuilds under id 100 from sounding again.
        return NotificationCompat.Builder(this, "reservation")
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .addAction(
                NotificationCompat.Action(
                    R.drawable.app_icon,
                    reservationCancelText,
                    cancelLease,
                ),
            ).setCustomContentView(leaseViews)
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo)
            .setContentIntent(mapIntent)
            .setOnlyAlertOnce(true)
            .build()
    }

    /**
     * Request codes here are 2 for Unlock, 3 for Extend and 1 for the content tap, matching the
     * lease notification's code 1 for the map intent.
     */
    private fun buildReservationNotification(): Notification {
        reservationViews = RemoteViews(packageName, R.layout.reservation_notification)

        val startLease =
            createActivityPendingIntent(
                2,
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("state_action", StateAction.Unlock)
                },
            )

        val extendReservation =
            createActivityPendingIntent(
                3,
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("state_action", StateAction.Extend)
                },
            )
        val mapIntent =
            createActivityPendingIntent(
                1,
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("state_action", StateAction.Default)
                },
            )

        return NotificationCompat.Builder(this, "reservation")
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .addAction(
                NotificationCompat.Action(
                    R.drawable.ic_notification_action_extend,
                    getString(R.string.unlock_car),
                    startLease,
                ),
            ).addAction(
                NotificationCompat.Action(
                    R.drawable.ic_notification_action_end,
                    reservationExtendText,
                    extendReservation,
                ),
            ).setCustomContentView(reservationViews)
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo)
            .setContentIntent(mapIntent)
            .setOnlyAlertOnce(true)
            .build()
    }

    private fun startAppStateObserver() {
        appStateJob?.cancel()
        // Runs on the main thread alongside the poller, so both read and write countdownJob
        // without racing.
        appStateJob = scope.launch {
            appStateHolder.sharedStateFlow.collect(AppStateCollector(this@StateForegroundService))
        }
    }

    private class AppStateCollector(
        private val service: StateForegroundService,
    ) : FlowCollector<AppState> {
        override suspend fun emit(value: AppState) {
            handleAppState(value)
        }

        suspend fun handleAppState(value: AppState) {
            when {
                // A freshly started lease or reservation restarts the countdown even when one is
                // running. startCountdown cancels the old stream first.
                value.leaseOrReservationStarted -> service.startCountdown()

                // Unlike the poller's isActive test, this checks only for null. A finished job
                // that was never cleared does not count as missing here.
                service.countdownJob == null && value.lease != null -> service.startCountdown()

                // A reservation with no time left does not start a countdown from this collector.
                service.countdownJob == null && value.reservation != null && value.reservation!!.timeRemaining > 0 ->
                    service.startCountdown()
            }
        }
    }

    /**
     * Fills the reservation notification with the car name and the remaining time.
     */
    private fun updateReservationViews(reservation: AppState.Reservation) {
        // Uses the calculated remaining time, which each tick sets equal to the decremented raw
        // value.
        val endsInTitle = getString(R.string.notification_reservation_ends_in, reservation.timeRemainingCalculated.formatDurationSeconds())
        val car = reservation.car

        reservationViews?.setTextViewText(
            R.id.reservation_notification_title,
            car.model.title + " " + car.plateNumber,
        )
        reservationViews?.setTextViewText(R.id.reservation_notification_time, endsInTitle)
    }

    /**
     * Keeps the notification copy in sync with the selected locale.
     */
    private fun loadStrings() {
        reservationEndText = getString(R.string.notification_reservation_end)
        reservationCancelText = getString(R.string.notification_reservation_cancel)
        reservationExtendText = getString(R.string.notification_reservation_extend)
    }

    /**
     * Fills the lease notification with the car name and the long-term trip's remaining time,
     * or the elapsed time when there is none.
     */
    private fun updateLeaseViews(lease: AppState.Lease) {
        // A long-term trip shows time remaining formatted with days; a plain lease falls back to
        // seconds elapsed.
        val timeLeftTitle =
            lease.longTermTrip?.let { it.timeRemainingCalculated.formatDurationWithDays }
                ?: lease.timeElapsedCalculated.formatDurationSeconds()
        val endsInTitle = getString(R.string.notification_lease_time_left, timeLeftTitle)
        val car = lease.car

        leaseViews?.setTextViewText(
            R.id.lease_notification_title,
            car.model.title + " " + car.plateNumber,
        )
        leaseViews?.setTextViewText(R.id.lease_notification_time, endsInTitle)
    }

    private fun startLanguageObserver() {
        languageJob?.cancel()
        languageJob = scope.launch {
            languageRepository.languageFlow.collect(LanguageCollector(this@StateForegroundService))
        }
    }

    /**
     * Returning null makes the service start-only; clients cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Starts the foreground notification lifecycle and language/timer collectors.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Drops any countdown from an earlier start; the state observer or the poller restarts it
        // once a lease or reservation is seen.
        countdownJob?.cancel()
        loadStrings()
        startAppStateObserver()
        startStateWatcher()
        startLanguageObserver()

        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again, possibly with a null intent, which is not read here.
        return START_STICKY
    }

    /**
     * Cancels the running jobs when the service is destroyed.
     */
    override fun onDestroy() {
        // Only the individual jobs are cancelled here; the countdown collector is cancelled along
        // with the rest, so no tick arrives after destruction.
        super.onDestroy()
        stateWatchJob?.cancel()
        stateWatchJob = null
        languageJob?.cancel()
        countdownJob?.cancel()
        countdownJob = null
        appStateJob?.cancel()
        appStateJob = null
    }

    private class LanguageCollector(
        private val service: StateForegroundService,
    ) : FlowCollector<Language> {
        override suspend fun emit(value: Language) {
            handleLanguage(value)
        }

        suspend fun handleLanguage(value: Language) {
            // The emitted Language is not read; getString resolves against the service's current
            // resources, and the new text appears on the next rebuild.
            service.loadStrings()
        }
    }

    private class CountdownTickCollector(
        private val service: StateForegroundService,
    ) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            handleTick(value)
        }

        suspend fun handleTick(value: Long) {
            // Each tick is one second of the current shared state, so several collectors
            // would count time faster than real time.
            val oldState = service.appStateHolder.appState
            // Lease is checked before reservation, matching the poller's priority.
            when {
                oldState.lease != null -> {
                    // One second is added to elapsed time, and the calculated field is reset to
                    // the raw sum. For example, timeElapsed 59 makes both fields 60.
                    val newState =
                        oldState.copy(
                            lease =
                                oldState.lease!!.copy(
                                    timeElapsed = oldState.lease!!.timeElapsed + 1,
                                    timeElapsedCalculated = oldState.lease!!.timeElapsed + 1,
                                    longTermTrip =
                                        oldState.lease!!
                                            .longTermTrip
                                            ?.copy(
                                                timeRemaining = max(oldState.lease!!.longTermTrip!!.timeRemaining - 1, 0L),
                                                timeRemainingCalculated = max(oldState.lease!!.longTermTrip!!.timeRemaining - 1, 0L),
                                            ),
                                ),
                        )
                    // The new state is written back before display, so the next tick reads it and
                    // keeps counting from it.
                    service.carsRepository.updateAppState(newState)
                    service.showLeaseNotification(newState.lease!!)
                }

                oldState.reservation != null -> {
                    val newState =
                        oldState.copy(
                            reservation =
                                oldState.reservation!!.copy(
                                    timeRemaining = max(oldState.reservation!!.timeRemaining - 1, 0),
                                    timeRemainingCalculated = max(oldState.reservation!!.timeRemaining - 1, 0),
                                ),
                        )
                    service.carsRepository.updateAppState(newState)
                    service.showReservationNotification(newState.reservation!!)
                }

                else -> {
                    // The tick arrived with neither a lease nor a reservation, so the countdown is
                    // cancelled from inside its own collector and the notification is removed.
                    service.stopCountdownAndForeground()
                }
            }
        }
    }
}
