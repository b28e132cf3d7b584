/*
 * Hosts two navigation hosts: a root one for the main flow, and a nested one that holds the map
 * and a secondary pane. Deep links, notification extras, API errors and sign-in results all drive
 * navigation on them. The current intent is read on every onStart and onNewIntent, passed through
 * handleDeepLinkFromIntent, handleExtrasFromIntent and handleDeepLinkScreen, and ends in calls on
 * mainNavController or the cached map fragment. RxJava subscriptions are made in onStart and
 * cleared in onStop, while coroutine observers set up in onCreate run on lifecycleScope, most of
 * them only while STARTED. One error bus feeds handleApiError, which can start performLogout, and
 * a finished logout subscribes the bus again.
 */
package lt.selnenex.spark.base

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.yariksoffice.lingver.Lingver
import app.core.ConnectivityReceiver
import app.core.MarketingManager
import app.core.Navigation
import app.core.SpecialOfferBus
import settings2.AppSettingsRepository
import settings2.LanguageRepository
import settings2.ProfileRepository
import databinding.ActivityMainBinding
import deeplink.DeepLinkScreens
import repository.LocationRepository
import device.MaintenanceRepository
import repository.PermissionsRepository
import usecase2.UseCaseResult
import app.util.orFalse
import help.cache.HelpDataRepository
import p2p.host.GetPendingCarStatusUseCase
import p2p.host.HostNotificationStateHolder
import torlaro.GetTorroNoNavDestinationUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.FacebookLogin
import app.registration.RegistrationContract
import app.registration.LoginWithFacebookUseCase
import app.registration.CheckRegistrationUseCase
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs
import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipFragmentArgs
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragmentArgs
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragmentArgs
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragmentArgs
import lt.selnenex.spark.features.p2p.domain.model.HostPendingCar
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragmentArgs
import lt.selnenex.spark.function.creditcard.DeepLinkPromoFragmentArgs
import lt.selnenex.spark.function.creditcard.MenuAddCreditCardFragmentArgs
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.function.map.presentation.BasicMapCar
import lt.selnenex.spark.function.map.presentation.MapFragment
import lt.selnenex.spark.function.map.presentation.MapState
import lt.selnenex.spark.notification.StateAction
import lt.selnenex.spark.notification.StateForegroundService
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.shared.data.api.model.DeepLinkPromo
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.isAuthorised
import lt.selnenex.spark.shared.data.model.SignupArgsData
import app.carsearch.MapAction
import app.membership2.MembershipSync
import state.NavigationStateHolder
import menu.SelectedMenuItem
import notification.NotificationTokenRegistrar
import org.json.JSONObject
import push.PushNotifications
import api.ApiService
import app.api.AskForReviewWrapper
import app.api.SubjectWrapper
import app.startup2.AppStartupController
import app.startup2.InstallationIdSyncer
import app.startup2.LocationCheckViewModel
import app.usecases.RefreshLanguageSpecificDataUseCase
import app.usecases.RefreshProfileUseCase
import app.util.LocaleManager
import app.util.LogoutManager
import app.util.ResourceProvider
import app.util.consumed
import app.util.observeOnMain
import app.util.observeSingleOnMain
import app.util.tryNavigateController
import app.util.showSingleButtonDialog
import app.util.subscribeOnIo
import app.util.subscribeSingleOnIo
import app.util.subscribeWithErrorHandling
import verification.JumioHelper
import java.util.Locale

class MainActivity : BaseActivity() {
    companion object

    // Core services injected from the DI container
    @Inject
    lateinit var navigationStateHolder: NavigationStateHolder
    @Inject
    lateinit var loginWithFacebookUseCase: LoginWithFacebookUseCase
    @Inject
    lateinit var loginWithGoogleUseCase: CheckRegistrationUseCase
    @Inject
    lateinit var marketingManager: MarketingManager
    @Inject
    lateinit var messageCenterManager: MessageCenterManager
    @Inject
    lateinit var resolveInitialAppStateUseCase: AppStartupController
    @Inject
    lateinit var refreshLanguageSpecificDataUseCase: RefreshLanguageSpecificDataUseCase
    @Inject
    lateinit var refreshProfileUseCase: RefreshProfileUseCase
    @Inject
    lateinit var sendUserLocationUseCase: LocationCheckViewModel
    @Inject
    lateinit var sendFirebaseInstanceIdUseCase: InstallationIdSyncer
    @Inject
    lateinit var getPendingCarStatusUseCase: GetPendingCarStatusUseCase
    @Inject
    lateinit var hostNotificationStateHolder: HostNotificationStateHolder
    @Inject
    lateinit var navigation: Navigation
    @Inject
    lateinit var appService: ApiService
    @Inject
    lateinit var getTorroNoNavDestinationUseCase: GetTorroNoNavDestinationUseCase
    @Inject
    lateinit var membershipLimitsRefreshManager: MembershipSync
    @Inject
    lateinit var helpDataRepository: HelpDataRepository
    @Inject
    lateinit var maintenanceRepository: MaintenanceRepository

    /**
     * Created in onCreate; requestInAppReview asks it for a ReviewInfo and handleReviewStarted
     * launches the review flow with that ReviewInfo.
     */
    private lateinit var reviewManager: ReviewManager

    // ViewBinding for this activity's layout
    private lateinit var binding: ActivityMainBinding

    // Last background job started from a lifecycle observer
    internal var scopeJob: Job? = null

    // Set while a logout is running, so it is not started twice
    private var logoutInProgress = false

    // Event buses for cross-cutting events
    @Inject
    lateinit var errorBus: SubjectWrapper
    @Inject
    lateinit var playReviewBus: AskForReviewWrapper
    @Inject
    lateinit var specialOfferBus: SpecialOfferBus

    @Inject
    lateinit var ixrerexHelper: JumioHelper
    @Inject
    lateinit var onboardingStatusController: app.onboarding.OnboardingViewModel
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var appSettingsRepository: AppSettingsRepository

    // Basic repositories
    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Created in onCreate before initFacebookLogin registers the login callback on it;
     * onActivityResult hands every result here first, which is how Facebook login results reach
     * that callback.
     */
    private lateinit var callbackManager: CallbackManager

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient
    @Inject
    lateinit var logoutManager: LogoutManager
    @Inject
    lateinit var carsRepository: CarsRepository
    @Inject
    lateinit var languageRepository: LanguageRepository
    @Inject
    lateinit var locationRepository: LocationRepository
    @Inject
    lateinit var permissionsRepository: PermissionsRepository
    @Inject
    lateinit var profileRepository: ProfileRepository
    @Inject
    lateinit var notificationTokenRepository: NotificationTokenRegistrar

    // Navigation containers and controllers - initialized lazily from Activity view hierarchy
    val rootNavHost: NavHostFragment by lazy { findRootNavHost() }
    /**
     * These lazy lookups find fragments by view id, so they only work after setContentView;
     * onCreate sets the content view before registerNavListeners first touches them.
     */
    private val childNavHost by lazy { findChildNavHost() }
    /**
     * Controller of the root host; nearly every tryNavigateController call in this class targets
     * its graph, and its destination listener drives bar colours, the secondary pane and the menu
     * highlight.
     */
    val mainNavController: NavController by lazy { findMainNavController() }
    /**
     * Controller of the nested host; the only destinations navigated to on it are
     * pageContainerFragment and findYourCarFragment, through navigateToSecondaryScreenIfNeeded and
     * showSecondaryFlow.
     */
    private val secondaryNavController by lazy { findSecondaryNavController() }

    // Disposables and utilities
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Holds only the error bus subscription. It is kept apart from disposables so observeApiErrors
     * can drop it alone when a logout starts, without cancelling the other onStart subscriptions.
     */
    private val errorDisposables by lazy { CompositeDisposable() }
    /**
     * Resolved once on first access and cached for the activity's life. The as? cast yields null
     * when the nested host's first fragment is not a MapFragment, and every caller uses ?. so the
     * action is then skipped.
     */
    private val mapFragment by lazy { findMapFragment() }

    // Connectivity utilities
    private val connectivityReceiver by lazy { ConnectivityReceiver(::showNoInternet, ::hideNoInternet) }
    /**
     * A FrameLayout holding a centred ProgressBar over a translucent black background, built on
     * first access.
     */
    private val loadingView by lazy { createLoadingView() }
    /**
     * One shared NavOptions.Builder. Every caller sets its own popUpTo before build(), because the
     * builder keeps whatever popUpTo the previous caller left on it.
     */
    private val navAnimations by lazy { buildDefaultNavOptions() }
    /**
     * Built once with popUpTo mapFragment, not inclusive, so navigations using it clear everything
     * above the map but keep the map entry itself.
     */
    private val defaultNavOptions by lazy { buildDefaultNavOptionsWithBase() }

    // Destinations on which the secondary screen is left as it is
    private val hiddenNavDestinationIds = listOf(
        R.id.menuFragment,
        R.id.darkBarsDestinationC,
        R.id.darkBarsDestinationB,
        R.id.mapFragment,
        R.id.keepSecondaryDestinationA,
        R.id.keepSecondaryDestinationD,
        R.id.keepSecondaryDestinationB,
        R.id.keepSecondaryDestinationE,
        R.id.keepSecondaryDestinationC,
        R.id.keepSecondaryDestinationF,
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback manager sees every result first; it reacts only to the request
        // codes it registered.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // 41 is the request code startGoogleSignIn passes to startActivityForResult, so only the
        // result of that launch reaches handleGoogleSignInResult.
        if (requestCode == 41) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before super.onCreate, with a transparent status bar and an
        // opaque navigation bar. setSystemBarsDark later swaps the status icon shade and the
        // navigation bar colour for each destination.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.light(
                ContextCompat.getColor(this, R.color.opaque),
                ContextCompat.getColor(this, R.color.opaque)
            ),
        )
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keep the content above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { rootview, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom inset is applied, as a margin on baseContent, so content clears the
            // navigation bar while the top stays under the transparent status bar. Returning the
            // insets unconsumed lets child views still receive them.
            binding.baseContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBarsInsets.bottom
            }
            windowInsets
        }

        // Initialize required SDKs and state once the UI hierarchy is created
        appSettingsRepository.migrateLegacyAuth()
        resolveInitialAppStateUseCase.requestLocationPermission()
        // Must come before initFacebookLogin, which registers its callback on this manager.
        callbackManager = CallbackManager.Factory.create()
        reviewManager = ReviewManagerFactory.create(this)
        initFacebookLogin()
        // Touches the lazy nav controllers, so it needs the content view set above.
        registerNavListeners()
        observeIxrerexResults()
        observeOnboardingSteps()
        observeLanguage()
        observeLocationUpdates()
        refreshProfileWhenStarted()
        loadHostNotificationWhenStarted()
        observeMaintenanceMode()
        // Started last; its block runs again each time the activity reaches STARTED.
        observeStartup()
    }

    /**
     * On destroy the profile session and maintenance state are cleared, whereas onStop only pauses
     * the maintenance repository.
     */
    override fun onDestroy() {
        super.onDestroy()
        profileRepository.clearSession()
        maintenanceRepository.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before handleIntent, because handleIntent and its helpers read the
        // activity's intent property, not this argument.
        setIntent(intent)
        handleIntent()
    }

    override fun onResume() {
        // Device tags and membership are refreshed on every resume, before super.onResume.
        marketingManager.updateDeviceTags()
        membershipLimitsRefreshManager.refreshMembership()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two must stay in matching lifecycle
        // callbacks.
        registerConnectivityReceiver()
        // Subscribes to the error bus again on each start, because onStop clears errorDisposables.
        observeApiErrors()

        playReviewBus.askForReview.subscribeWithErrorHandling { showReview ->
            if (showReview) {
                requestInAppReview()
            }
        }.addTo(disposables)

        // Empty promo ids are skipped. Otherwise the promo is fetched and shown; the inner fetch
        // also sits in disposables, so onStop cancels a fetch still in flight.
        specialOfferBus.promoId.subscribeWithErrorHandling { promoId ->
            if (promoId.isNotEmpty()) {
                appService.getDeepLinkPromo(promoId)
                    .subscribeWithErrorHandling { deepLinkPromo -> showPromoFragment(deepLinkPromo) }
                    .addTo(disposables)
            }
        }.addTo(disposables)

        specialOfferBus.referralCode.subscribeWithErrorHandling { referralCode ->
            if (referralCode.isNotEmpty()) {
                applyReferralCode(referralCode)
            }
        }.addTo(disposables)

        // Every settings event is reduced to its authorised flag, and distinctUntilChanged lets
        // only changes through. Events authorised, authorised, not authorised run the start branch
        // once and then the stop branch once.
        appSettingsRepository.getEvents()
            .map { it.value.isAuthorised() }
            .distinctUntilChanged()
            .subscribeWithErrorHandling { isAuth ->
                if (isAuth) {
                    fetchPushToken()
                    startService(Intent(this, StateForegroundService::class.java))
                    sendFirebaseInstanceId()
                } else {
                    stopLocationService()
                }
            }
            .addTo(disposables)
        carsRepository.startUpdates()

        // Every start, not only a new intent, reads the current intent again; handleIntent leaves
        // the consumed form in its place for the next read.
        handleIntent()
    }

    override fun onStop() {
        super.onStop()
        // clear(), unlike dispose(), leaves the composites usable, so onStart can add to them
        // again. Clearing also disposes a logout in flight, whose doFinally then resets
        // logoutInProgress.
        disposables.clear()
        errorDisposables.clear()
        unregisterReceiver(connectivityReceiver)
        // The location foreground service keeps running past onStop only while carsRepository
        // reports an active rental.
        stopServiceIfNotNeeded()
        maintenanceRepository.pause()
    }

    private fun handleIntent() {
        // Deep link data is handled before extras and the state action, all from the same intent.
        handleDeepLinkFromIntent()
        handleExtrasFromIntent()
        // A StateAction extra first resets navigation and then forwards Extend, Unlock or Lock to
        // the map; Default only resets.
        val action = intent.getSerializableExtra("state_action") as? StateAction
        if (action != null) {
            navigation.reset()
            when (action) {
                StateAction.Default -> Unit
                StateAction.Extend -> mapFragment?.handleStateAction(MapAction.Extend)
                StateAction.Unlock -> mapFragment?.handleStateAction(MapAction.Unlock)
                StateAction.Lock -> mapFragment?.handleStateAction(MapAction.Lock)
            }
        }
        // Stores the consumed form, so the next onStart, which calls handleIntent again, reads
        // that instead of this intent.
        setIntent(intent.consumed())
    }

    private fun handleApiError(errorResponse: ApiError) {
        // Routes by numeric code. 10099 logs the reason and logs out; 20067 opens the add-card
        // screen; 20085 shows the dialog and opens newOffersFragment; 90075 starts verification;
        // 110004 only shows the dialog. Any other error logs out when its text contains IDX10214,
        // shows the dialog when its code is not -1, and otherwise does nothing.
        when (errorResponse.code) {
            10099 -> {
                analytics.logEvent(
                    AnalyticsEvent.LoggingOutDueToErrorEvent,
                    bundleOf("reason" to "logout_error_code")
                )
                performLogout()
            }

            20067 -> showAddCreditCard()

            20085 -> {
                showErrorDialog(this, errorResponse)
                mainNavController.tryNavigateController(R.id.newOffersFragment)
            }

            90075 -> ixrerexHelper.startVerification()

            110004 -> {
                showErrorDialog(this, errorResponse)
            }

            else -> {
                if (errorResponse.toString().contains("IDX10214")) {
                    analytics.logEvent(
                        AnalyticsEvent.LoggingOutDueToErrorEvent,
                        bundleOf("reason" to "error_contains_logout_string")
                    )
                    performLogout()
                } else if (errorResponse.code != -1) {
                    showErrorDialog(this, errorResponse)
                }
            }
        }
    }

    /**
     * Both callbacks handed to the dialog push the empty error. This moves the bus value off the
     * shown error, so the same error can pass distinctUntilChanged in observeApiErrors again.
     */
    private fun showErrorDialog(activity: MainActivity, error: ApiError) {
        activity.showSingleButtonDialog(
            activity.getString(R.string.common_error_message),
            activity.resourceProvider.getErrorMessage(error),
            activity.getString(R.string.common_info_dialog_ok_text),
            { activity.clearApiError() },
            { activity.clearApiError() }
        )
    }

    private fun clearApiError() {
        errorBus.subject.onNext(ApiError.empty)
    }

    private fun registerConnectivityReceiver() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        ContextCompat.registerReceiver(this, connectivityReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    private fun handleExtrasFromIntent() {
        // Both car extras map to the same ShowCar action, so an intent carrying both makes two
        // calls, in this order.
        intent.getStringExtra("CarInActiveRadar")?.let {
            mapFragment?.handleStateAction(MapAction.ShowCar(it))
        }
        intent.getStringExtra("CarInActiveRadarId")?.let {
            mapFragment?.handleStateAction(MapAction.ShowCar(it))
        }
        // The deeplink extra is parsed as a URI and only its screen query parameter is used. A
        // value with screen=Trips&ref=push reaches handleDeepLinkScreen with Trips, where it is
        // lowercased.
        intent.getStringExtra("deeplink")?.let { deepLinkUri ->
            val uri = Uri.parse(deepLinkUri)
            uri.getQueryParameter("screen")?.let { screen ->
                handleDeepLinkScreen(screen, uri)
            }
        }
    }

    private fun handleDeepLinkFromIntent() {
        // Checks run in a fixed order and each match returns, so an intent is handled by at most
        // one branch. The sparkapp test looks at the whole data string; the others look for
        // substrings of the path.
        if (intent.dataString?.contains("sparkapp") == true) {
            // A missing carId, or one that is not a Long, ends the method here, so the path checks
            // below never run for sparkapp data.
            val carId = intent?.data?.getQueryParameter("carId")?.toLongOrNull() ?: return
            mapFragment?.selectCarById(carId)
            return
        }

        if (intent.data?.path?.contains("deeplink/promo") == true) {
            intent?.data?.let { intentUri ->
                intentUri.getQueryParameter("id")?.let { handlePromoDeepLink(it) }
            }
            return
        }

        if (intent.data?.path?.contains("deeplink/open") == true) {
            val intentUri = intent?.data
            intentUri?.getQueryParameter("screen")?.let { screen ->
                handleDeepLinkScreen(screen, intentUri)
            }
            return
        }

        if (intent.data?.path?.contains("deeplink/invite") == true) {
            // The code is the last path segment: a path ending in deeplink/invite/ABC12 gives
            // ABC12.
            val referralCode = intent.data?.path?.split("/")?.lastOrNull()?.trim()
            applyReferralCode(referralCode)
            return
        }

        if (intent.data?.path?.contains("deeplink/host/pendingcar") == true) {
            val intentUri = intent?.data
            intentUri?.getQueryParameter("id")?.let { id ->
                handlePendingCarDeepLink(id.toIntOrNull())
            }
            return
        }

        if (intent.data?.path?.contains("deeplink/host/main") == true) {
            handleHostMainDeepLink()
            return
        }

        if (intent.data?.path?.contains("deeplink/host/registration") == true) {
            handleHostRegistrationDeepLink()
            return
        }

        // Must stay before the deeplink/host/car check. contains("deeplink/host/car") is also true
        // for a host/cars path, so swapping the two would send car-list links to the single-car
        // handler.
        if (intent.data?.path?.contains("deeplink/host/cars") == true) {
            handleHostCarsDeepLink()
            return
        }

        if (intent.data?.path?.contains("deeplink/host/car") == true) {
            val intentUri = intent?.data
            // An id that is not a number becomes null, which handleTorroNoDeepLink ignores.
            intentUri?.getQueryParameter("id")?.let { id ->
                handleTorroNoDeepLink(id.toIntOrNull())
            }
        }
    }

    private fun handleTorroNoDeepLink(carId: Int?) {
        // Acts only for a signed-in user with a parsed id, and only when the profile, fetched if
        // needed, has Registered or Pending host status. A null profile ends the coroutine without
        // navigating.
        if (appSettingsRepository.isLoggedIn() && carId != null) {
            lifecycleScope.launch {
                val profile = profileRepository.getProfileOrFetch() ?: return@launch
                if (profile.hostStatus == Profile.HostStatus.Registered ||
                    profile.hostStatus == Profile.HostStatus.Pending
                ) {
                    lifecycleScope.launch {
                        navigateToTorroNo(carId, profile)
                    }
                }
            }
        }
    }

    private fun handleHostMainDeepLink() {
        if (!appSettingsRepository.isLoggedIn()) return
        // Chooses a screen by host status: Eligible opens owner selection, Registered opens the
        // host eligible screen, Pending depends on the host notification, and any other status
        // does nothing. The profile is fetched on IO and navigation happens on Main.
        val options = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
        lifecycleScope.launch(Dispatchers.Main) {
            val profile = withContext(Dispatchers.IO) { profileRepository.getProfileOrFetch() } ?: return@launch
            when (profile.hostStatus) {
                Profile.HostStatus.Eligible -> {
                    mainNavController.tryNavigateController(R.id.selectCarOwnerFragment, null, options)
                }

                Profile.HostStatus.Registered -> {
                    mainNavController.tryNavigateController(R.id.hostEligibleFragment, null, options)
                }

                Profile.HostStatus.Pending -> {
                    // The notification is loaded before state is read, so the checks below see the
                    // result. An approved car wins over a rejected one, and both win over a car in
                    // check-up; with none of them nothing opens.
                    hostNotificationStateHolder.loadHostNotification()
                    val hostNotification = hostNotificationStateHolder.state.value
                    val eligibleCar = hostNotification.approvedCar
                    val notEligibleCar = hostNotification.rejectedCar
                    when {
                        eligibleCar != null -> {
                            val args = CarEligibleFragmentArgs(eligibleCar.id).toBundle()
                            mainNavController.tryNavigateController(
                                R.id.carEligibleFragment,
                                args,
                                options
                            )
                        }

                        notEligibleCar != null -> {
                            val args = CarEligibleFragmentArgs(notEligibleCar.id).toBundle()
                            mainNavController.tryNavigateController(
                                R.id.selnoNorFragment,
                                args,
                                options
                            )
                        }

                        hostNotification.checkUpInProgressCar != null -> {
                            mainNavController.tryNavigateController(
                                R.id.brimeNexFragment,
                                null,
                                options
                            )
                        }

                        else -> {}
                    }
                }

                else -> {}
            }
        }
    }

    private fun handleHostRegistrationDeepLink() {
        // Navigates only for a Pending host whose loaded notification has an approved car, passing
        // that car's id to the registration screen.
        if (!appSettingsRepository.isLoggedIn()) return
        val options = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
        lifecycleScope.launch {
            val profile = profileRepository.getProfileOrFetch() ?: return@launch
            if (profile.hostStatus != Profile.HostStatus.Pending) return@launch
            hostNotificationStateHolder.loadHostNotification()
            val eligibleCar = hostNotificationStateHolder.state.value.approvedCar
            if (eligibleCar != null) {
                val args = SelectCarOwnerFragmentArgs(eligibleCar.id).toBundle()
                mainNavController.tryNavigateController(R.id.registerTorroNoFragment, args, options)
            }
        }
    }

    private fun handleHostCarsDeepLink() {
        // Only a Registered host is taken to the host cars list; every other status, or a null
        // profile, leaves navigation unchanged.
        if (!appSettingsRepository.isLoggedIn()) return
        val options = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
        lifecycleScope.launch {
            val profile = profileRepository.getProfileOrFetch() ?: return@launch
            if (profile.hostStatus == Profile.HostStatus.Registered) {
                mainNavController.tryNavigateController(R.id.hostCarsFragment, null, options)
            }
        }
    }

    private fun handlePromoDeepLink(id: String) {
        // The promo view is logged only after the promo loads, inside the success callback. The
        // subscription sits in disposables, so onStop cancels a pending fetch.
        appService.getDeepLinkPromo(id).subscribeWithErrorHandling {
            analytics.logPromoShown(id)
            showPromoFragment(it)
        }
            .addTo(disposables)
    }

    private fun showPromoFragment(deepLinkPromo: DeepLinkPromo) {
        val args = DeepLinkPromoFragmentArgs(deepLinkPromo).toBundle()
        mainNavController.tryNavigateController(R.id.deepLinkPromoFragment, args)
    }

    private fun applyReferralCode(referralCode: String?) {
        // takeIf turns the code into null for a signed-in user, which skips both storing it and
        // opening choosePlanFragment. A null code does nothing either.
        referralCode?.takeIf { !appSettingsRepository.isLoggedIn() }
            ?.let {
                profileRepository.setVerificationCode(it)
                val options = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
                mainNavController.tryNavigateController(R.id.choosePlanFragment, null, options)
            }
    }

    private fun handlePendingCarDeepLink(carId: Int?) {
        if (carId != null) {
            val options = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
            lifecycleScope.launch {
                // Rejected opens selnoNorFragment and Approved opens carEligibleFragment, both
                // with the car id. Other statuses and non-success results are ignored.
                when (val pendingCarStatus = getPendingCarStatusUseCase.execute(carId)) {
                    is UseCaseResult.Success -> {
                        when (pendingCarStatus.data) {
                            HostPendingCar.Status.Rejected -> {
                                val args = SelnoNorFragmentArgs(carId).toBundle()
                                mainNavController.tryNavigateController(
                                    R.id.selnoNorFragment,
                                    args,
                                    options
                                )
                            }

                            HostPendingCar.Status.Approved -> {
                                val args = CarEligibleFragmentArgs(carId).toBundle()
                                mainNavController.tryNavigateController(
                                    R.id.carEligibleFragment,
                                    args,
                                    options
                                )
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun handleDeepLinkScreen(screen: String, deeplinkUri: Uri) {
        // Lowercasing comes before the supportedScreens check, so Trips and TRIPS both count as
        // trips, and unknown names return before anything is logged.
        val loweredScreen = screen.lowercase()
        if (loweredScreen !in DeepLinkScreens.supportedScreens) {
            return
        }
        val deeplinkOptions = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
        val refId = deeplinkUri.getQueryParameter("ref").orEmpty()
        // Logged before the per-screen login checks, so a screen refused because of login state is
        // still recorded with its ref value.
        analytics.logEvent(
            AnalyticsEvent.OpenDeeplinkEvent,
            bundleOf(
                "screen" to loweredScreen,
                "ref" to refId,
            )
        )
        // Most screens need a signed-in user; register and signin need a signed-out one; cars,
        // help and charging open either way.
        when (loweredScreen) {
            "vouchers" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                val code = deeplinkUri.getQueryParameter("code")
                mainNavController.tryNavigateController(
                    R.id.cyleZoFragment,
                    CyleZoFragmentArgs(code).toBundle(),
                    deeplinkOptions
                )
            }

            "receipts" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.activityFragment,
                    null,
                    deeplinkOptions
                )
            }

            "notificationsettings" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.notificationSettingsFragment,
                    null,
                    deeplinkOptions
                )
            }

            "register" -> {
                if (appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.choosePlanFragment,
                    null,
                    deeplinkOptions
                )
            }

            "paymentcards" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.cardsFragment,
                    null,
                    deeplinkOptions
                )
            }

            "signin" -> {
                if (appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.loginFragment,
                    null,
                    deeplinkOptions
                )
            }

            "car" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                val carId = deeplinkUri.getQueryParameter("id")
                val carPlate = deeplinkUri.getQueryParameter("plate")

                // An id wins over a plate. An id that does not parse as a Long selects nothing,
                // and the plate is not tried.
                if (carId != null) {
                    carId.toLongOrNull()?.let { mapFragment?.selectCarById(it) }
                } else if (carPlate != null) {
                    mapFragment?.selectCarByPlate(carPlate)
                }
            }

            "cars" -> {
                // popUpTo mapFragment inclusive clears the back stack down to and including the
                // map before the map opens again; the screen state is then set on the cached
                // nested map fragment.
                mainNavController.tryNavigateController(
                    R.id.mapFragment,
                    null,
                    navAnimations.setPopUpTo(R.id.mapFragment, true).build()
                )
                mapFragment?.setMapScreenState(MapState.MapScreenState.Cars)
            }

            "help" -> {
                mainNavController.tryNavigateController(
                    R.id.helpFragment,
                    null,
                    deeplinkOptions
                )
            }

            "loyalty" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.loyalty,
                    null,
                    deeplinkOptions
                )
            }

            "trips" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.tripsFragment,
                    null,
                    deeplinkOptions
                )
            }
            "myenvironmentalimpact" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.myEnvironmentalImpactFragment,
                    null,
                    deeplinkOptions
                )
            }
            "settings" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.switchAccountFragment,
                    null,
                    deeplinkOptions
                )
            }
            "referrals" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                mainNavController.tryNavigateController(
                    R.id.referredCodeFragment,
                    null,
                    deeplinkOptions
                )
            }

            "security" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                lifecycleScope.launch {
                    // Suspends until profileFlow emits a non-null profile. If none comes, the
                    // coroutine waits until lifecycleScope is cancelled.
                    val securitySettings = profileRepository.profileFlow.first { it != null }
                    securitySettings?.let {
                        mainNavController.tryNavigateController(
                            R.id.securitySettingsFragment,
                            null,
                            deeplinkOptions
                        )
                    }
                }
            }

            "charging" -> {
                mainNavController.tryNavigateController(
                    R.id.mapFragment,
                    null,
                    navAnimations.setPopUpTo(R.id.mapFragment, true).build()
                )
                mapFragment?.setMapScreenState(MapState.MapScreenState.Charging)
            }

            "mymembership" -> {
                if (!appSettingsRepository.isLoggedIn()) {
                    return
                }
                // The profile loads on IO and is handled on main. With membershipAvailable false
                // nothing opens, and an error is only logged.
                profileRepository.loadProfileWithFallback()
                    .subscribeSingleOnIo()
                    .observeSingleOnMain()
                    .subscribe(
                        { profile ->
                            if (profile.membershipAvailable) {
                                val screenName = deeplinkUri.getQueryParameter("show")
                                analytics.logOpenMyMembership(MembershipEntryPoint.Deeplink())
                                // The plan title, without spaces and lowercased, is compared with
                                // the show parameter: Gold Plus gives goldplus. A free plan always
                                // opens myMembershipFragment with show passed on. A paid plan with
                                // show=goldplus opens it without args. Any other case opens
                                // changeMembershipFragment with show. With no plan and no show
                                // parameter both sides are null, so the no-args branch is taken.
                                val shortPlanName = profile.userMembershipPlan?.title?.replace(" ", "")?.lowercase()
                                if (profile.userMembershipPlan?.isFree().orFalse()) {
                                    mainNavController.tryNavigateController(
                                        R.id.myMembershipFragment,
                                        MyMembershipFragmentArgs(screenName).toBundle(),
                                        deeplinkOptions
                                    )
                                } else if (!profile.userMembershipPlan?.isFree().orFalse() && shortPlanName == screenName) {
                                    mainNavController.tryNavigateController(
                                        R.id.myMembershipFragment,
                                        null,
                                        deeplinkOptions
                                    )
                                } else {
                                    mainNavController.tryNavigateController(
                                        R.id.changeMembershipFragment,
                                        ChangeMembershipFragmentArgs(screenName).toBundle(),
                                        deeplinkOptions
                                    )
                                }
                            }
                        },
                        { error ->
                            analytics.logException(error)
                        }
                    ).addTo(disposables)
            }
        }
    }

    private fun initFacebookLogin() {
        // Cancel is ignored. On error the SDK login state is cleared with logOut, so the next
        // startFacebookLogin does not reuse a token.
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    loginWithFacebook(result.accessToken)
                }

                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                    LoginManager.getInstance().logOut()
                }
            })
    }

    private fun observeIxrerexResults() {
        val options = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
        // Collected without repeatOnLifecycle, so each emitted destination id is navigated to
        // until the activity is destroyed, whether or not it is started.
        lifecycleScope.launch {
            ixrerexHelper.results.collect { destinationId ->
                // The onboarding wizard opens at the licence step, which launches the ID check.
                val args = OnboardingFlowFragmentArgs(OnboardingStep.DrivingLicenceIntroFeePaid).toBundle()
                mainNavController.tryNavigateController(destinationId, args, options)
            }
        }
    }

    private fun observeOnboardingSteps() {
        // Same lifetime as observeIxrerexResults; every action goes to handleOnboardingStep with
        // defaultNavOptions.
        lifecycleScope.launch {
            onboardingStatusController.actionFlow.collect { handleOnboardingStep(defaultNavOptions, it) }
        }
    }

    private fun observeLanguage() {
        lifecycleScope.launch {
            // Collection restarts on each move to STARTED and stops at onStop, so the current
            // language is applied again on every start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                languageRepository.languageState.collect { language ->
                    applyLanguage(language)
                }
            }
        }
    }

    private fun observeLocationUpdates() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                locationRepository.locationUpdates.collect { location ->
                    scopeJob?.cancel()
                    scopeJob = launch {
                        sendUserLocationUseCase.execute()
                    }
                }
            }
        }
    }

    private fun refreshProfileWhenStarted() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // On every move to STARTED the profile is refreshed first, then the
                // language-specific data.
                refreshProfileUseCase.execute()
                refreshLanguageSpecificDataUseCase.execute()
            }
        }
    }

    private fun loadHostNotificationWhenStarted() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Signed in only: a signed-out call gets a 401, whose forced-logout error would
                // end the error bus subscription (observeApiErrors) for the whole session.
                if (appSettingsRepository.isLoggedIn()) hostNotificationStateHolder.loadHostNotification()
            }
        }
    }

    private fun observeStartup() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each start runs StartupCollector, then StartupLauncher, each invoked with this
                // block's scope, then loginFlow, in that order.
                StartupCollector(this@MainActivity)(this)
                StartupLauncher(this@MainActivity)(this)
                loginFlow()
            }
        }
    }

    private fun observeMaintenanceMode() {
        lifecycleScope.launch {
            // CREATED keeps this collecting while the activity is stopped. A false value navigates
            // nowhere.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                maintenanceRepository.maintenanceMode.collect { enabled ->
                    if (enabled) {
                        mainNavController.tryNavigateController(R.id.maintenanceFragment, null, defaultNavOptions)
                    }
                }
            }
        }
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException for a failed sign-in. The catch signs the client out
            // so the next attempt starts fresh. An account without an id token leads nowhere.
            val account = completedTask.getResult(ApiException::class.java)
            account?.let {
                it.idToken?.let { token ->
                    loginWithGoogle(it, token)
                }
            }
        } catch (e: ApiException) {
            googleSignInClient.signOut()
            e.printStackTrace()
        }
    }

    fun startFacebookLogin() {
        val currentAccessToken = AccessToken.getCurrentAccessToken()
        // A current, unexpired token skips the SDK dialog. Otherwise the SDK login runs, and its
        // result returns through onActivityResult to the callback set in initFacebookLogin.
        if (currentAccessToken != null && !currentAccessToken.isExpired) {
            loginWithFacebook(currentAccessToken)
        } else {
            LoginManager.getInstance()
                .logInWithReadPermissions(this, listOf("public_profile", "email"))
        }
    }

    fun startGoogleSignIn() {
        val intent = googleSignInClient.signInIntent
        startActivityForResult(intent, 41)
    }

    private fun loginWithFacebook(token: AccessToken) {
        lifecycleScope.launch {
            // Only a successful result is acted on. A registered account goes to the map; an
            // unregistered one has its Facebook profile requested to prefill signup.
            when (val result = loginWithFacebookUseCase.execute(FacebookLogin.Params(token.token))) {
                is UseCaseResult.Success -> {
                    analytics.logEventEverywhere(AnalyticsEvent.UserLoggedInEvent, Bundle.EMPTY)
                    if (result.data.isRegistered) {
                        navigateToMapScreen()
                    } else {
                        requestFacebookProfile(token)
                    }
                }

                else -> {}
            }
        }
    }

    private fun loginWithGoogle(account: GoogleSignInAccount, idToken: String) {
        lifecycleScope.launch {
            // Unlike the Facebook path, an error here shows a dialog whose OK button returns to
            // the map.
            when (val result = loginWithGoogleUseCase.execute(RegistrationContract.Params(idToken))) {
                is UseCaseResult.Success -> {
                    analytics.logEventEverywhere(AnalyticsEvent.UserLoggedInEvent, Bundle.EMPTY)
                    if (result.data.isRegistered) {
                        navigateToMapScreen()
                    } else {
                        startGoogleSignup(account, idToken)
                    }
                }

                is UseCaseResult.Error -> showErrorDialogWithAction(result.error.errorMessage) {
                    navigateToMapScreen()
                }
            }
        }
    }

    private fun requestFacebookProfile(accessToken: AccessToken) {
        // Only the fields listed below are requested. optString returns an empty string for a
        // missing key, while a null response object leaves all four values null; either way the
        // signup screen opens.
        val request = GraphRequest.newMeRequest(
            accessToken,
            object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(
                    `object`: JSONObject?,
                    response: GraphResponse?
                ) {
                    val id = `object`?.optString("id")
                    val name = `object`?.optString("first_name")
                    val lastname = `object`?.optString("last_name")
                    val email = `object`?.optString("email")
                    val fbToken = accessToken.token
                    navigateToSignUp(
                        SignupArgsData(null, name, lastname, email, id, fbToken, null, null)
                    )
                }
            }
        )
        val parameters = Bundle().apply {
            putString("fields", "id,email,first_name,last_name")
        }
        request.parameters = parameters
        request.executeAsync()
    }

    private fun startGoogleSignup(account: GoogleSignInAccount, token: String) {
        // Passes name, email, photo URL and id token from the account, and leaves the positions
        // the Facebook path uses for its id and token null.
        navigateToSignUp(
            SignupArgsData(
                null,
                account.givenName,
                account.familyName,
                account.email,
                null,
                null,
                account.photoUrl,
                token
            )
        )
    }

    private fun navigateToSignUp(signupArgsData: SignupArgsData) {
        // The args go under the key signupArgsData, and the back stack is cleared down to the map
        // before the country screen opens.
        val args = bundleOf("signupArgsData" to signupArgsData)
        val options = navAnimations.setPopUpTo(R.id.mapFragment, false).build()
        mainNavController.tryNavigateController(R.id.selectCountryFragment, args, options)
    }

    fun showErrorDialogWithAction(message: String, okClickAction: () -> Unit) {
        showSingleButtonDialog(
            getString(R.string.common_error_message),
            message,
            getString(R.string.common_info_dialog_ok_text),
            buttonCallback = okClickAction,
        )
    }

    private fun sendFirebaseInstanceId() {
        lifecycleScope.launch {
            sendFirebaseInstanceIdUseCase.execute()
        }
    }

    private fun Task<ReviewInfo>.handleReviewStarted() {
        // A successful task with no ReviewInfo does nothing. A failed one logs its exception, or
        // an IllegalStateException when the task has none.
        if (isSuccessful) {
            val reviewInfo: ReviewInfo = result ?: return
            reviewManager.launchReviewFlow(this@MainActivity, reviewInfo)
                .addOnFailureListener { error -> analytics.logException(error) }
        } else {
            analytics.logException(exception ?: IllegalStateException("Review request failed"))
        }
    }

    private fun requestInAppReview() {
        analytics.logEvent(AnalyticsEvent.AppReviewRequestedEvent)
        reviewManager.requestReviewFlow()
            .addOnCompleteListener { task -> task.handleReviewStarted() }
            .addOnFailureListener { error -> analytics.logException(error) }
    }

    private fun registerNavListeners() {
        // Darkens the bars on findYourCarFragment and lightens them on pageContainerFragment, but
        // only while the main controller shows the map.
        secondaryNavController.addOnDestinationChangedListener { _, destination, _ ->
            if (secondaryNavController.currentDestination?.id == R.id.findYourCarFragment &&
                mainNavController.currentDestination?.id == R.id.mapFragment
            ) {
                setSystemBarsDark(true)
                return@addOnDestinationChangedListener
            }
            if (secondaryNavController.currentDestination?.id == R.id.pageContainerFragment &&
                mainNavController.currentDestination?.id == R.id.mapFragment
            ) {
                setSystemBarsDark(false)
            }
        }

        mainNavController.addOnDestinationChangedListener { _, destination, _ ->
            navigationStateHolder.setValue(destination.id)
            // Every destination outside hiddenNavDestinationIds brings the secondary pane back to
            // pageContainerFragment.
            if (destination.id !in hiddenNavDestinationIds) {
                navigateToSecondaryScreenIfNeeded()
            }
            // The listed destinations get dark bars and all others light ones. The check below
            // then forces dark again for findYourCarFragment over the map, since mapFragment is
            // not in this list.
            when (destination.id) {
                R.id.darkBarsDestinationA, R.id.loginFragment, R.id.darkBarsDestinationB, R.id.darkBarsDestinationC, R.id.menuFragment, R.id.choosePlanFragment -> setSystemBarsDark(
                    true
                )
                else -> setSystemBarsDark(false)
            }
            if (secondaryNavController.currentDestination?.id == R.id.findYourCarFragment &&
                mainNavController.currentDestination?.id == R.id.mapFragment
            ) {
                setSystemBarsDark(true)
            }
            // Destinations not listed leave the menu selection as it was.
            when (destination.id) {
                R.id.loyalty -> SelectedMenuItem.select(MenuItemType.EgoPoints)
                R.id.cyleZoFragment -> SelectedMenuItem.select(MenuItemType.CyleZo)
                R.id.helpFragment -> SelectedMenuItem.select(MenuItemType.Help)
                R.id.profileFragment -> SelectedMenuItem.select(MenuItemType.MyAccount)
                R.id.myMembershipFragment -> SelectedMenuItem.select(MenuItemType.MyMembership)
                R.id.referredCodeFragment -> SelectedMenuItem.select(MenuItemType.ElvoTor)
            }
        }
    }

    /**
     * Returned unbuilt so each caller can add its own popUpTo before build().
     */
    private fun buildDefaultNavOptions(): NavOptions.Builder {
        return NavOptions.Builder()
            .setEnterAnim(FragmentAnimations.Default.enter)
            .setExitAnim(FragmentAnimations.Default.exit)
            .setPopEnterAnim(FragmentAnimations.Default.popEnter)
            .setPopExitAnim(FragmentAnimations.Default.popExit)
    }

    /**
     * These expose the shared builder and the prebuilt options to other code in the module.
     */
    internal fun getNavAnimationsBuilder(): NavOptions.Builder = navAnimations

    internal fun getDefaultNavOptionsOf(): NavOptions = defaultNavOptions

    private fun buildDefaultNavOptionsWithBase(): NavOptions {
        return NavOptions.Builder()
            .setPopUpTo(R.id.mapFragment, false)
            .setEnterAnim(FragmentAnimations.Default.enter)
            .setExitAnim(FragmentAnimations.Default.exit)
            .setPopEnterAnim(FragmentAnimations.Default.popEnter)
            .setPopExitAnim(FragmentAnimations.Default.popExit)
            .build()
    }

    private fun createLoadingView(): FrameLayout {
        return FrameLayout(this).apply {
            val loading = ProgressBar(this@MainActivity)
            addView(loading, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { it.gravity = Gravity.CENTER })
            setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_black_50))
        }
    }

    private fun findRootNavHost(): NavHostFragment {
        // The hard cast requires a NavHostFragment under this id; it throws otherwise.
        return supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    }

    private fun findChildNavHost(): NavHostFragment {
        return supportFragmentManager.findFragmentById(R.id.mapSecondaryNestedHostFragment) as NavHostFragment
    }

    private fun findMainNavController(): NavController {
        return rootNavHost.navController
    }

    private fun findSecondaryNavController(): NavController {
        return childNavHost.navController
    }

    private fun findMapFragment(): MapFragment? {
        return childNavHost.childFragmentManager.fragments.getOrNull(0) as? MapFragment
    }

    private fun stopServiceIfNotNeeded() {
        if (!carsRepository.hasActiveRental()) {
            stopLocationService()
        }
    }

    private fun stopLocationService() {
        stopService(Intent(this, StateForegroundService::class.java))
    }

    private fun observeApiErrors() {
        // distinctUntilChanged drops an error equal to the previous value. For 10099, with a
        // signed-in user and no logout running, the subscription is cleared before handling, so
        // errors that arrive during the logout are not processed. performLogout subscribes again
        // once the logout completes.
        errorBus.subject.distinctUntilChanged().subscribeWithErrorHandling {
            if (it.code == 10099 && appSettingsRepository.isLoggedIn() && !logoutInProgress) {
                errorDisposables.clear()
            }
            handleApiError(it)
        }.addTo(errorDisposables)
    }

    fun navigateToMenu() {
        // Uses menu-specific animations instead of navAnimations and keeps the map under the menu.
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.mapFragment, false)
            .setEnterAnim(FragmentAnimations.Menu.enter)
            .setExitAnim(FragmentAnimations.Menu.exit)
            .setPopEnterAnim(FragmentAnimations.Menu.popEnter)
            .setPopExitAnim(FragmentAnimations.Menu.popExit)
        mainNavController.tryNavigateController(R.id.menuFragment, null, options.build())
    }

    fun showAddCreditCard() {
        // Popping up to menuAddCreditCardFragment, inclusive, before navigating to it replaces an
        // open copy instead of stacking a second one.
        val options = navAnimations.setPopUpTo(R.id.menuAddCreditCardFragment, true).build()
        val args = MenuAddCreditCardFragmentArgs(true).toBundle()
        mainNavController.tryNavigateController(R.id.menuAddCreditCardFragment, args, options)
    }

    private fun navigateToMapScreen() {
        // Resets navigation state, then clears the back stack including the map and opens a new
        // map entry.
        navigation.reset()
        mainNavController.tryNavigateController(
            R.id.mapFragment,
            null,
            navAnimations.setPopUpTo(R.id.mapFragment, true).build()
        )
    }

    internal fun showNoInternet() {
        // The connectivity receiver calls these; runOnUiThread runs the view change on the main
        // thread whichever thread the call comes from.
        runOnUiThread(::showOfflineState)
    }

    internal fun hideNoInternet() {
        runOnUiThread(::hideOfflineState)
    }

    private fun showOfflineState() {
        binding.baseNoInternetView.visibility = View.VISIBLE
        // The repository is told about the connection change along with the banner.
        carsRepository.onConnectionLost()
    }

    private fun hideOfflineState() {
        binding.baseNoInternetView.visibility = View.GONE
        carsRepository.onConnectionRestored()
    }

    private fun setSystemBarsDark(dark: Boolean) {
        val decorView = window.decorView
        val insetsController = WindowInsetsControllerCompat(window, decorView)
        // dark=true gives light status-bar icons and the semi_transparent navigation bar;
        // dark=false gives dark icons and the opaque colour set in onCreate.
        insetsController.isAppearanceLightStatusBars = !dark // true = dark icons

        window.navigationBarColor = ContextCompat.getColor(
            this,
            if (dark) R.color.semi_transparent else R.color.opaque
        )
    }

    fun navigateToSecondaryScreenIfNeeded() {
        // Does nothing while the pane already shows pageContainerFragment. Otherwise it pops one
        // entry, and only when there is nothing to pop does it navigate to pageContainerFragment,
        // clearing any earlier copy. Example: pane on findYourCarFragment above
        // pageContainerFragment, one pop lands on pageContainerFragment.
        if (secondaryNavController.currentDestination?.id != R.id.pageContainerFragment &&
            !secondaryNavController.popBackStack()
        ) {
            val options = navAnimations.setPopUpTo(R.id.pageContainerFragment, true).build()
            secondaryNavController.tryNavigateController(R.id.pageContainerFragment, null, options)
        }
    }

    fun showSecondaryFlow() {
        // The main navigation must come first. Its destination listener calls
        // navigateToSecondaryScreenIfNeeded, which would move the pane off findYourCarFragment if
        // it ran after the line below. The popUpTo keeps a single findYourCarFragment on the
        // pane's stack.
        mainNavController.tryNavigateController(R.id.showPageDetailsFlowFragment)
        val options = navAnimations.setPopUpTo(R.id.findYourCarFragment, true).build()
        secondaryNavController.tryNavigateController(R.id.findYourCarFragment, null, options)
    }

    fun showLongTermOffer(longTermOfferId: Long) {
        // Looks the fragment up on every call rather than using the cached property; this local
        // shadows that property.
        val mapFragment = childNavHost.childFragmentManager.fragments.getOrNull(0)
        if (mapFragment is MapFragment) {
            mapFragment.showLongTermOffer(longTermOfferId)
        }
    }

    fun performLogout() {
        // Two guards run before the logout starts. A logged-out user has nothing to log out, and a
        // second error may arrive while a logout is still in flight. The flag is set right after
        // the guards and cleared in doFinally on the main thread, so it resets on success, error
        // and disposal alike, also when onStop disposes the logout before it has started.
        if (!appSettingsRepository.isLoggedIn() || logoutInProgress) return
        logoutInProgress = true
        // The logout runs on IO and its result is handled on main. On completion the map opens,
        // navigation is reset and the error bus is subscribed again.
        logoutManager.logout()
            .subscribeOnIo()
            .observeOnMain()
            .doFinally { logoutInProgress = false }
            .subscribe {
                navigateToMapScreen()
                navigation.reset()
                observeApiErrors()
            }
            .addTo(disposables)
    }

    private fun fetchPushToken() {
        // A failed task or null token is dropped. Otherwise the token is stored through
        // PushNotifications and registered, and the registration sits in disposables so onStop
        // cancels it.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener {
                if (!it.isSuccessful) return@addOnCompleteListener
                val token = it.result ?: return@addOnCompleteListener
                PushNotifications.setToken(applicationContext, token)
                notificationTokenRepository.registerToken(token)
                    .observeOnMain()
                    .subscribe()
                    .addTo(disposables)
            }
    }

    fun onMapStateChanged(
        newState: MapState.MapScreenState?,
        cars: List<BasicMapCar>?,
        confirmedDoNotDrinkAndDrive: Boolean,
        tutorialFinished: Boolean
    ) {
        // Acts only when the nested host's first fragment, looked up fresh, is a MapFragment. Each
        // non-null or true argument is forwarded on its own, so one call can set cars and report
        // both flags; the Cars and Charging states also select the Map menu item.
        childNavHost.childFragmentManager.fragments.getOrNull(0)?.let { currentFragment ->
            if (currentFragment is MapFragment) {
                newState?.let {
                    when (it) {
                        MapState.MapScreenState.Cars,
                        MapState.MapScreenState.Charging -> SelectedMenuItem.select(MenuItemType.Map)
                    }
                }
                cars?.let {
                    currentFragment.setCars(it)
                }
                if (confirmedDoNotDrinkAndDrive) {
                    currentFragment.onDoNotDrinkAndDriveConfirmed()
                }
                if (tutorialFinished) {
                    currentFragment.onTutorialFinished()
                }
            }
        }
    }

    internal fun applyLanguage(
        language: Language
    ) {
        // The Locale built from the language's locale string goes to Lingver, LocaleManager and
        // the marketing manager, in that order.
        val locale = Locale(language.locale)
        Lingver
            .getInstance()
            .setLocale(this, locale)

        LocaleManager.setLocale(locale)
        marketingManager.setLocale(locale)
    }
}
