package lt.selnenex.spark.hosting

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.host.remote.RemoteHostDataSource
import java.time.Duration
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.login.ApiGraph
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The API stand-in (ApiGraph) signed in as a seeded user, with the app's host repository on it. */
internal class HostGraph(email: String = "host@spark.test", password: String = "Host123!") {
    val api = ApiGraph()
    val hosts = RemoteHostDataSource(api.api)

    init {
        runBlocking { api.settings.saveAuthResponse(api.auth.loginWithCredentials(email, password).session) }
    }

    /** Like ApiGraph.awaitUntil, also moving the main clock on so the screens' delays pass. */
    fun awaitUntil(done: () -> Boolean) = api.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** The screen attached (created, no views) to an activity on the app's DI component, and its view model from the component. */
    fun <T : ViewModel> viewModelOf(screen: Fragment, type: Class<T>): T {
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(screen, "screen").setMaxLifecycle(screen, Lifecycle.State.CREATED).commitNow()
        return ViewModelProvider(screen)[type]
    }

    fun stop() = api.stop()
}
