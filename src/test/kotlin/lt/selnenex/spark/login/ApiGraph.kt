package lt.selnenex.spark.login

import android.app.Application
import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import api.ApiService
import app.auth.AuthRepositoryImpl
import app.core.MarketingManager
import app.di2.AndroidServicesModule
import app.di2.NetworkModule
import app.host.remote.RemoteHostDataSource
import app.membership.MembershipRepositoryImpl
import app.membership2.MembershipLimitsHolder
import app.session.LoginSessionMapper
import app.usecases.InstallationIdUseCase
import app.util.NotificationChannelChecker
import data.mapper.AgreementMapper
import data.mapper.ChangePasswordMapper
import data.mapper.InvoiceMapper
import data.mapper.PastReservationMapper
import data.mapper.UpdateProfileDataMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlin.coroutines.ContinuationInterceptor
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.ApiAuthenticator
import lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor
import lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor
import lt.selnenex.spark.shared.data.repository.AppSettingsRepositoryImpl
import lt.selnenex.spark.utils.AndroidResourceProvider
import network.errors.ErrorInterceptor
import org.robolectric.RuntimeEnvironment
import p2p.host.GetHostNotificationDataUseCase
import p2p.host.HostNotificationStateHolder
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import state.AppStateHolder
import state.MembershipPlanHolder
import lt.selnenex.spark.start.StartHost
import stubserver.ApiStubServer

/**
 * The app's network singletons wired as app/di/SparkComponent wires them, pointed at the API
 * stand-in (the app reads its base URL from spark.endpoint.Production).
 */
internal class ApiGraph {
    val server: ApiStubServer = ApiStubServer.start(0)
    val app: Application = RuntimeEnvironment.getApplication()
    private val services = AndroidServicesModule()
    private val network = NetworkModule()
    private lateinit var appSettings: AppSettingsRepositoryImpl
    val analytics = AnalyticsTracker(
        services.provideFirebaseAnalytics(app), services.provideFacebookLogger(app),
        dagger.Lazy<AppSettingsRepository> { appSettings },
        MarketingManager(NotificationChannelChecker(services.provideNotificationManager(app))),
    )
    val resources = AndroidResourceProvider(app)
    val settings: AppSettingsRepositoryImpl
    val installationId: InstallationIdUseCase
    val api: ApiService

    init {
        StartHost.endEarlierTests()
        // Robolectric empties the main looper and the Choreographer after each test, but Compose's
        // process-wide AndroidUiDispatcher still counts its dispatch as posted and never posts it again:
        // a test that ended with a frame pending would stop every Compose screen after it. Post it again.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(ui)
        if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(field("dispatchCallback") as Runnable)
        if (field("scheduledFrameDispatch") == true) ui.choreographer.postFrameCallback(field("dispatchCallback") as Choreographer.FrameCallback)
        // FileProvider keeps each authority's roots (the app's data dirs) for the whole JVM, while
        // Robolectric gives every test new dirs: drop the old roots, so files of this test get Uris.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        StartHost.pointAt(server)
        appSettings = AppSettingsRepositoryImpl(services.provideSharedPreferences(app), analytics)
        settings = appSettings
        // Logins made here block the main looper, on which Firebase Installations answers: the install
        // keeps an id of its own already, as InstallationIdUseCase stores one when Firebase gives none.
        settings.setDeviceFingerprint(java.util.UUID.randomUUID().toString())
        installationId = InstallationIdUseCase(Dispatchers.IO, analytics, resources, settings)
        val errors = network.provideSubjectWrapper()
        lateinit var service: ApiService
        service = network.provideLongTimeoutApi(
            network.provideBaseUrl(app),
            network.createHttpClientBuilder(
                ApiAuthenticator(settings, analytics, { service }, installationId, errors),
                ErrorInterceptor(analytics, errors),
                HeaderInterceptor(settings, analytics, AppStateHolder()),
                PlayReviewInterceptor(network.provideAskForReviewWrapper()),
            ),
        )
        api = service
    }

    val auth = AuthRepositoryImpl(api, LoginSessionMapper(), installationId)

    /** The profile repository as the component wires it. */
    val profiles: ProfileRepository by lazy { profilesOn(MembershipRepositoryImpl(api, MembershipLimitsHolder())) }

    /** The profile repository as the component wires it, on the given membership repository. */
    fun profilesOn(memberships: MembershipRepositoryImpl) = ProfileRepository(
        settings, MembershipPlanHolder(memberships), api,
        MarketingManager(NotificationChannelChecker(services.provideNotificationManager(app))), analytics,
        ChangePasswordMapper(), PastReservationMapper(), InvoiceMapper(),
        HostNotificationStateHolder(GetHostNotificationDataUseCase(Dispatchers.IO, analytics, resources, RemoteHostDataSource(api)), MainScope()),
        UpdateProfileDataMapper(), app.contentResolver, AgreementMapper(),
    )

    /** Lets the view model's coroutines (main looper, IO calls to the stand-in) run until done() holds. */
    fun awaitUntil(done: () -> Boolean) = StartHost.settle(done = done)

    fun stop() { StartHost.endTest(); server.stop() }

    companion object {
        /** An ApiGraph made after the SDKs SparkApp.onCreate starts before the analytics singletons are made. */
        fun withSdks(): ApiGraph {
            val app = RuntimeEnvironment.getApplication()
            if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) {
                com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:0:android:0").setProjectId("spark").setApiKey("0").build())
            }
            if (!com.facebook.FacebookSdk.isInitialized()) {
                com.facebook.FacebookSdk.setApplicationId("0")
                com.facebook.FacebookSdk.setClientToken("0")
                @Suppress("DEPRECATION") com.facebook.FacebookSdk.sdkInitialize(app)
            }
            return ApiGraph()
        }
    }
}

/** The code in the last text message the stand-in sent. */
internal fun ApiStubServer.lastSmsCode(): String =
    Regex("\\b\\d{6}\\b").find(state().getAsJsonArray("smsOutbox").last().asJsonObject.get("text").asString)!!.value
