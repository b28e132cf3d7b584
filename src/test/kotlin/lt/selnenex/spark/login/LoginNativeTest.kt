package lt.selnenex.spark.login

import android.os.Looper
import android.view.View
import app.binding2.LoginNativeBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeFragment
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * On the e-mail login screen, reached from the landing (its back icon shows on its bar): login stays disabled while the password
 * is empty, a wrong password shows the error notification, the reminder is confirmed, and the
 * seeded user's login lands on the map.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginNativeTest {

    private val host = LoginHost("https://spark.example/deeplink/open?screen=signin")

    @After
    fun tearDown() { RxJavaPlugins.setComputationSchedulerHandler(null); host.stop() }

    @Test
    fun passwordLoginAndReminder() {
        // The notifications' hide timers run on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.mainThread() }
        host.awaitScreen<LoginSelectionFragment>()
        host.tap(host.activity.getString(R.string.login_selection_email))
        host.awaitScreen<LoginNativeFragment>()
        assertTrue(host.toolbarIconShows())
        // The binding's field names are not the buttons' meanings: registerButton logs in.
        val screen = host.binding<LoginNativeBinding>()
        fun notification(): List<String> = screen.notificationView.takeIf { it.visibility == View.VISIBLE }?.let { host.viewTexts(it) }.orEmpty()

        screen.emailInput.setText("ana@spark.test")
        host.settleUntil { !screen.hasPendingBindings() }
        assertFalse(screen.registerButton.isEnabled)

        screen.passwordInput.setText("wrong")
        host.settleUntil { screen.registerButton.isEnabled }
        host.tap(host.activity.getString(R.string.login_native_login))
        host.settleUntil { host.activity.getString(R.string.list_item_profile_title) in notification() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        host.tap(host.activity.getString(R.string.login_native_forgot_password))
        host.tap(host.activity.getString(R.string.login_native_send_reminder))
        host.settleUntil { host.activity.getString(R.string.list_item_confirmed_title) in notification() }
        // The reminder's notification keeps its own five seconds: 5.5 s after the first one, 2.5 s after its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(host.activity.getString(R.string.list_item_confirmed_title) in notification())
        assertEquals("ana@spark.test", host.server.state().getAsJsonArray("mailOutbox").single().asJsonObject.get("to").asString)

        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { screen.passwordInput.visibility == View.VISIBLE }
        screen.passwordInput.setText("Secret1!")
        host.tap(host.activity.getString(R.string.login_native_login))
        host.settleUntil { host.destination() == R.id.mapFragment }
        assertTrue(host.activity.appSettingsRepository.isLoggedIn())
    }
}
