package lt.selnenex.spark.membership

import app.core.MarketingManager
import app.host.remote.RemoteHostDataSource
import app.membership.MembershipRepositoryImpl
import app.membership2.GetCurrentMembershipInfoUseCase
import app.membership2.MembershipLimitsHolder
import app.util.NotificationChannelChecker
import com.google.gson.JsonObject
import data.mapper.AgreementMapper
import data.mapper.ChangePasswordMapper
import data.mapper.InvoiceMapper
import data.mapper.PastReservationMapper
import data.mapper.UpdateProfileDataMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.login.ApiGraph
import p2p.host.GetHostNotificationDataUseCase
import p2p.host.HostNotificationStateHolder
import settings2.ProfileRepository
import state.MembershipPlanHolder

/**
 * The app's API client against the stand-in (ApiGraph), signed in as a seeded user, with the
 * membership and profile singletons wired as app/di/SparkComponent wires them.
 */
internal class MembershipGraph(email: String, password: String = "Member1!") {
    val api: ApiGraph = run {
        // As SparkApp.onCreate does before the analytics singletons are made.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder()
                .setApplicationId("1:0:android:0").setProjectId("spark").setApiKey("0").build())
        }
        if (!com.facebook.FacebookSdk.isInitialized()) {
            com.facebook.FacebookSdk.setApplicationId("0")
            com.facebook.FacebookSdk.setClientToken("0")
            @Suppress("DEPRECATION") com.facebook.FacebookSdk.sdkInitialize(app)
        }
        ApiGraph()
    }

    val limits = MembershipLimitsHolder()
    val memberships = MembershipRepositoryImpl(api.api, limits)

    val profiles: ProfileRepository = ProfileRepository(
        api.settings,
        MembershipPlanHolder(memberships),
        api.api,
        MarketingManager(NotificationChannelChecker(androidx.core.app.NotificationManagerCompat.from(api.app))),
        api.analytics,
        ChangePasswordMapper(),
        PastReservationMapper(),
        InvoiceMapper(),
        HostNotificationStateHolder(GetHostNotificationDataUseCase(Dispatchers.IO, api.analytics, api.resources, RemoteHostDataSource(api.api)), MainScope()),
        UpdateProfileDataMapper(),
        api.app.contentResolver,
        AgreementMapper(),
    )

    init {
        runBlocking { api.settings.saveAuthResponse(api.auth.loginWithCredentials(email, password).session) }
    }

    fun currentMembershipInfo() =
        GetCurrentMembershipInfoUseCase(Dispatchers.IO, api.analytics, api.resources, memberships, profiles)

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
    fun user(id: String): JsonObject = api.server.find("users", "id", id)!!

    fun stop() = api.stop()
}
