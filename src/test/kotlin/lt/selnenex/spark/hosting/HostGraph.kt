package lt.selnenex.spark.hosting

import android.os.Looper
import app.host.remote.RemoteHostDataSource
import java.time.Duration
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.login.ApiGraph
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

    fun stop() = api.stop()
}
