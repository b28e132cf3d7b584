package lt.selnenex.spark.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.binding2.SignupFormBinding
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.selectcountries.presentation.SelectCountryFragment
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragment
import lt.selnenex.spark.features.signup.presentation.SignUpFragment
import lt.selnenex.spark.start.StartHost
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app started as a fresh user, opened from a link (StartHost), with the way a user goes through
 * the login and sign-up screens: the screen on top, its data binding, dialogs, and the SMS
 * Retriever's broadcast of the stand-in's last text message.
 */
internal class LoginHost(link: String) {
    private val start = StartHost()
    val server = start.server
    val activity: MainActivity = start.launch(link).get()

    fun destination(): Int? = activity.mainNavController.currentDestination?.id

    /** The screen on top of the main graph. */
    fun screen(): Fragment? = activity.rootNavHost.childFragmentManager.primaryNavigationFragment

    /** Runs the main looper with its clock moving (data binding waits for frames) until done() holds. */
    fun settleUntil(done: () -> Boolean) =
        StartHost.settleWithClock(Duration.ofMillis(16), { "on ${screen()}; requests: ${server.requests()}" }, done = done)

    inline fun <reified T : Fragment> awaitScreen(): T {
        settleUntil { screen() is T && screen()!!.view?.isAttachedToWindow == true }
        return screen() as T
    }

    /** The data binding of the screen on top. */
    fun <B : ViewDataBinding> binding(): B = DataBindingUtil.getBinding(screen()!!.requireView())!!

    fun viewTexts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() })

    /** Waits for the text on the screen on top, then taps it (its clickable view: a button, a row). */
    fun tap(text: String) {
        settleUntil { shows(text) }
        generateSequence(shownText(screen()!!.requireView(), text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** Whether the screen's toolbar (its first Compose view) draws more than one colour: its icon shows on its bar. */
    fun toolbarIconShows(): Boolean {
        val bar = composeRoot(screen()!!.requireView())!!.view
        val bitmap = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.distinct().size > 1
    }

    /** Whether the texts shown on the screen on top sit apart, none drawn over another. */
    fun apart(vararg texts: String): Boolean {
        fun box(view: View) = IntArray(2).also(view::getLocationOnScreen).let { (x, y) -> android.graphics.Rect(x, y, x + view.width, y + view.height) }
        val boxes = texts.map { text -> screen()?.view?.let { shownText(it, text) }?.let(::box)?.takeIf { !it.isEmpty } }
        return boxes.indices.all { i -> boxes.indices.all { j -> i == j || boxes[i] != null && !android.graphics.Rect.intersects(boxes[i]!!, boxes[j] ?: boxes[i]!!) } }
    }

    /** Whether the screen on top shows the text. */
    fun shows(text: String): Boolean = screen()?.view?.let { shownText(it, text) } != null

    private fun shownText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /** Does action, then waits for the dialog it opens and gives its texts. */
    fun dialogAfter(action: () -> Unit): Pair<Dialog, List<String>> {
        val before = ShadowDialog.getLatestDialog()
        action()
        settleUntil { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog().let { it to viewTexts(it.window!!.decorView) }
    }

    /** Hands the stand-in's last text message to the app as the SMS Retriever does: its broadcast. */
    fun receiveSms() {
        val text = server.state().getAsJsonArray("smsOutbox").last().asJsonObject.get("text").asString
        val intent = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text)
        activity.sendBroadcast(intent, SmsRetriever.SEND_PERMISSION)
    }

    /** Lets the SMS countdown end: Confirm turns off, then the "Send the code again" link sends a new code, which arrives. */
    fun resendAfterExpiry(confirm: View) {
        val resend = activity.getString(R.string.sms_code_resend)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        settleUntil { shows(resend) }
        assertFalse(confirm.isEnabled)
        tap(resend)
        settleUntil { !shows(resend) }
        receiveSms()
    }

    /** From the sign-up choices: e-mail sign-up, the country of that name, its form. */
    fun openForm(country: String): SignupFormBinding {
        awaitScreen<SignUpFragment>()
        tap(activity.getString(R.string.signup_options_terms))
        return pickCountry(country)
    }

    /** On the country screen: taps the country of that name and gives the sign-up form it opens. */
    fun pickCountry(country: String): SignupFormBinding {
        val countries = awaitScreen<SelectCountryFragment>().requireView().findViewById<ViewGroup>(R.id.linearContainer)
        settleUntil { countries.childCount > 0 }
        (0 until countries.childCount).map { countries.getChildAt(it) }.first { country in viewTexts(it) }.performClick()
        awaitScreen<SignUpFormFragment>()
        return binding()
    }

    /**
     * Fills the sign-up form as a user does (the binding's field names are not the fields'
     * meanings: confirmPasswordInput is the first name, phoneInput the personal code, nameInput
     * the phone number) and sends it.
     */
    fun submitForm(form: SignupFormBinding, email: String, phone: String = "69999999", personalCode: String = "39001010000") {
        form.confirmPasswordInput.text = "Eve"
        form.lastNameInput.text = "Stone"
        form.emailInput.text = email
        form.nameInput.setText(phone)
        form.phoneInput.text = personalCode
        form.passwordInput.text = "Passw0rd!"
        form.termsCheckBox.isChecked = true
        settleUntil { form.signupButton.isEnabled }
        form.signupButton.performClick()
    }

    fun stop() { StartHost.endTest(); server.stop() }
}
