package lt.selnenex.spark.onboarding

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.ixrerex.IxrerexInfoLoader
import app.ixrerex.IxrerexInfoMapper
import app.loyalty.LoyaltyInfo
import app.onboarding.OnboardingViewModel as OnboardingStatusController
import app.usecases.RefreshProfileUseCase
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.shared.data.api.model.ConfirmPhoneNumberRequest
import lt.selnenex.spark.shared.data.api.model.RegisterRequest
import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataRequest
import menu.MenuRepository
import onboarding.nav.OnboardingEvent
import org.robolectric.Shadows.shadowOf
import repository.PermissionsRepository
import usecase3.GetIxrerexPaymentStatus
import usecase3.GetIxrerexSdkToken
import usecase3.GetProfile
import usecase3.RefreshAppData
import usecase3.UpdateMenuState
import java.time.Duration

/**
 * A user who has just registered and confirmed the phone (L5, L6), so onboarding starts, signed in
 * against the API stand-in; the onboarding pieces wired as app/di/SparkComponent wires them.
 */
internal class OnboardingGraph {
    val api = ApiGraph()

    val profiles = api.profiles
    val ixrerexInfo = IxrerexInfoLoader(IxrerexInfoMapper(), api.api)
    val stepResolver = OnboardingStepResolver(Dispatchers.IO, api.analytics, api.resources, api.api, profiles, ixrerexInfo)

    init {
        runBlocking {
            api.api.register(RegisterRequest("Eve", "Stone", "eve@spark.test", "Passw0rd!", "63333333", "39001010000", false, "LT", 1))
            api.settings.saveAuthResponse(api.auth.loginWithCredentials("eve@spark.test", "Passw0rd!").session)
            runCatching { api.api.updateProfile(UpdateProfileDataRequest(1, "63333333")) }
            api.api.confirmPhoneNumber(ConfirmPhoneNumberRequest("63333333", 1, api.lastSmsCode()))
        }
    }

    /**
     * The wizard's view model opened at [step] (O1), with its events collected. Built here as the
     * component's createOnboardingFlowViewModel builds it (its events go to one collector, which
     * under the real OnboardingFlowFragment is the fragment); UpdateMenuState's menu.MenuRepository
     * is the one piece not the app's: a menu that refreshes nothing.
     */
    fun wizard(step: OnboardingStep, events: MutableList<OnboardingEvent>): OnboardingViewModel {
        val a = api
        val menu = object : MenuRepository {
            override val points = MutableStateFlow(LoyaltyInfo())
            override val vouchers = MutableStateFlow(emptyList<app.giftvoucher2.GiftVoucher>())
            override fun refresh(clearCache: Boolean) = Unit
            override fun invalidate() = Unit
        }
        val viewModel = OnboardingViewModel(
            SavedStateHandle(mapOf("onboardingStep" to step)), stepResolver,
            GetIxrerexPaymentStatus(Dispatchers.IO, a.analytics, a.resources, a.api),
            GetIxrerexSdkToken(Dispatchers.IO, a.analytics, a.resources, a.api), PermissionsRepository(a.app),
            UpdateMenuState(Dispatchers.IO, a.analytics, a.resources, profiles, menu),
            RefreshProfileUseCase(a.analytics, a.resources, Dispatchers.IO, profiles),
            RefreshAppData(Dispatchers.IO, a.analytics, a.resources, a.api),
            OnboardingStatusController(GetProfile(Dispatchers.IO, a.analytics, a.resources, profiles), stepResolver, MainScope()),
            a.analytics,
        )
        MainScope().launch { viewModel.events.collect { events += it } }
        return viewModel
    }

    /** Runs the main looper, its clock moving (the wizard polls every 5 s), until done() holds. */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(10)
        }
    }

    /** A personal card saved on the profile, as the card form (C1) leaves it. */
    fun addCard(digits: String) {
        val card = JsonObject()
        listOf("id" to "card-$digits", "title" to "Visa", "type" to "PersonalCardToken", "cardHolderName" to "Eve Stone",
            "digits" to digits, "cardType" to "Visa", "expiration" to "12/30", "origin" to "Card", "issuer" to "").forEach { (k, v) -> card.addProperty(k, v) }
        user().getAsJsonObject("profile").getAsJsonArray("cards").add(card)
    }

    /** The stand-in's record of the user. */
    fun user() = api.server.find("users", "personalCode", "39001010000")!!

    fun stop() = api.stop()
}
