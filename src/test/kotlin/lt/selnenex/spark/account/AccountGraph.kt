package lt.selnenex.spark.account

import app.membership.MembershipRepositoryImpl
import app.membership2.MembershipLimitsHolder
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.login.ApiGraph
import settings2.ProfileRepository

/**
 * The app's API client against the stand-in (ApiGraph), signed in as a seeded user, and the
 * membership and profile singletons wired as app/di/SparkComponent would wire them.
 */
internal class AccountGraph(email: String = "ona@example.com", password: String = "Secret123!") {
    val api: ApiGraph = ApiGraph.withSdks()

    val limits = MembershipLimitsHolder()
    val memberships = MembershipRepositoryImpl(api.api, limits)

    val profiles: ProfileRepository by lazy { api.profilesOn(memberships) }

    init {
        runBlocking { api.settings.saveAuthResponse(api.auth.loginWithCredentials(email, password).session) }
    }

    /** Lets the view models' coroutines run (main looper with its clock, IO calls) until done() holds. */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** The stand-in's record of a user (state "users"). */
    fun user(id: String = "1001"): JsonObject? = api.server.find("users", "id", id)

    fun stop() = api.stop()
}
