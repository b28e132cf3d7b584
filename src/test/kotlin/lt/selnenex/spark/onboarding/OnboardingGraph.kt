package lt.selnenex.spark.onboarding

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragment
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.login.lastSmsCode
import lt.selnenex.spark.shared.data.api.model.ConfirmPhoneNumberRequest
import lt.selnenex.spark.shared.data.api.model.RegisterRequest
import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataRequest
import lt.selnenex.spark.start.StartHost
import lt.selnenex.spark.textFields
import lt.selnenex.spark.texts
import lt.selnenex.spark.typeInto
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Eve, who has just registered and confirmed her phone, so onboarding starts, against the
 * API stand-in; start() signs her in to the app and starts it from MainActivity.
 */
internal class OnboardingGraph {
    val api = ApiGraph()
    val app = RuntimeEnvironment.getApplication() as SparkApp
    lateinit var activity: MainActivity

    init {
        runBlocking {
            api.api.register(RegisterRequest("Eve", "Stone", "eve@spark.test", "Passw0rd!", "69999999", "39001010000", false, "LT", 129))
            api.settings.saveAuthResponse(api.auth.loginWithCredentials("eve@spark.test", "Passw0rd!").session)
            runCatching { api.api.updateProfile(UpdateProfileDataRequest(129, "69999999")) }
            api.api.confirmPhoneNumber(ConfirmPhoneNumberRequest("69999999", 129, api.server.lastSmsCode()))
        }
    }

    /** Signs Eve in to the app and starts it. */
    fun start(): MainActivity {
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("eve@spark.test", "Passw0rd!").session) }
        activity = StartHost.startedAlone { Robolectric.buildActivity(MainActivity::class.java).setup() }.get()
        return activity
    }

    /** Starts the app and opens the wizard at step, as the phone-code screen and the tutorial open it. */
    fun openWizard(step: OnboardingStep) {
        if (!::activity.isInitialized) start()
        activity.mainNavController.navigate(R.id.onboardingFlowFragment, OnboardingFlowFragmentArgs(step).toBundle())
    }

    /** The screen on top of the app's main graph. */
    fun screen(): Fragment = activity.rootNavHost.childFragmentManager.fragments.last()

    fun inWizard() = activity.mainNavController.currentDestination?.id == R.id.onboardingFlowFragment

    /** The screen the wizard's own host shows. */
    fun step(): Fragment? = (screen() as? OnboardingFlowFragment)?.childFragmentManager?.findFragmentById(R.id.fragment_container_view)
        ?.let { it as NavHostFragment }?.childFragmentManager?.fragments?.lastOrNull()

    /** The wizard's step screen, once it is a T. */
    inline fun <reified T : Fragment> awaitStep(): T {
        awaitUntil { (step() as? T)?.view != null }
        return step() as T
    }

    /**
     * Whether awaitUntil moves the main looper's clock (the wizard polls every 5 s). A screen with
     * an endless Compose animation (the tutorial's loader) keeps the looper busy for ever: it is
     * run without the clock, a bounded number of tasks at a time.
     */
    var clock = true

    /** Runs the main looper at least once, then until done() holds. */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        val looper = shadowOf(Looper.getMainLooper())
        do {
            check(System.currentTimeMillis() < end) { "timed out; requests: ${api.server.requests()}" }
            if (clock) looper.idleFor(Duration.ofMillis(250)) else repeat(200) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(10)
        } while (!done())
    }

    /** The texts a Compose screen in view shows. */
    fun shown(view: View): List<Pair<String, SemanticsNode>> =
        composeRoot(view)?.let { texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty()

    /** Waits for a text in view that matches, then taps it (or its clickable parent). */
    fun tap(view: () -> View, text: (String) -> Boolean) {
        awaitUntil { shown(view()).any { text(it.first) } }
        val node = shown(view()).first { text(it.first) }.second
        click(node)
    }

    /** Types the values into the text fields a Compose screen in view shows, in their order, as the keyboard does. */
    fun type(view: () -> View, vararg values: String) {
        awaitUntil { textFields(view()).size >= values.size }
        typeInto(textFields(view()), values.toList())
    }

    /** A personal card saved on the profile, as the card form leaves it. */
    fun addCard(digits: String) {
        val card = JsonObject()
        listOf("id" to "card-$digits", "title" to "Visa", "type" to "PersonalCardToken", "cardHolderName" to "Eve Stone",
            "digits" to digits, "cardType" to "Visa", "expiration" to "12/30", "origin" to "Card", "issuer" to "").forEach { (k, v) -> card.addProperty(k, v) }
        user().getAsJsonObject("profile").getAsJsonArray("cards").add(card)
    }

    /** The stand-in's record of the user. */
    fun user() = api.server.find("users", "personalCode", "39001010000")!!

    fun called(path: String): Boolean = api.server.requests().any { it.endsWith("/api/mobile/$path") }

    fun stop() = api.stop()
}
