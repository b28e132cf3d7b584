package lt.selnenex.spark.account

import androidx.lifecycle.SavedStateHandle
import app.otp.ViewEffect
import app.phone.GetProfilePhoneUseCase
import app.util.DelayedRangeFlow
import help.cache.HelpDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.phoneconfirmation.domain.UpdatePhoneNumberUseCase
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationEvent
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationViewModel
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragmentArgs
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationViewModel
import lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecase.GetHelpEmailUseCase
import usecase.SendSmsCodeUseCase
import usecase.VerifySmsCodeUseCase

/**
 * A6: a new number asks for its SMS code; a wrong code shows the server's error and keeps the
 * screen; the sent code saves the number on the server and closes.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneChangeTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun newNumberIsConfirmedBySms() {
        val a = graph.api
        runBlocking { graph.profiles.loadProfile() }
        val phone = PhoneConfirmationViewModel(
            UpdatePhoneNumberUseCase(Dispatchers.IO, a.analytics, a.resources, graph.profiles),
            GetProfilePhoneUseCase(Dispatchers.IO, a.analytics, a.resources, graph.profiles),
        )
        val phoneEvents = mutableListOf<PhoneConfirmationEvent>()
        phone.eventFlow.observeForever { phoneEvents += it }
        graph.awaitUntil { phone.currentValue!!.phoneNumber == "61234567" }

        phone.onCodeChanged("61234568")
        phone.onSubmitClicked()
        graph.awaitUntil { phoneEvents.isNotEmpty() }
        val sms = phoneEvents.single() as PhoneConfirmationEvent.OpenSmsCodeVerification
        assertEquals(120L, sms.expiresIn)

        val args = SettingsSmsCodeVerificationFragmentArgs(sms.expiresIn, sms.phoneCodeId, sms.phoneNumber, sms.phoneCode, MfaFlowSource.Security).toBundle()
        val code = SettingsSmsCodeVerificationViewModel(
            VerifySmsCodeUseCase(Dispatchers.IO, a.analytics, a.resources, graph.profiles),
            SendSmsCodeUseCase(Dispatchers.IO, a.analytics, a.resources, graph.profiles),
            SavedStateHandle(args.keySet().associateWith { @Suppress("DEPRECATION") args.get(it) }),
            GetHelpEmailUseCase(Dispatchers.IO, a.analytics, a.resources, HelpDataRepository(a.settings, a.api)),
            ParseOtpUseCase(Dispatchers.IO, a.analytics, a.resources),
            DelayedRangeFlow(),
            a.resources,
        )
        val effects = mutableListOf<ViewEffect>()
        code.eventFlow.observeForever { effects += it }

        code.onCodeEntered("000000")
        code.submitCode()
        graph.awaitUntil { effects.any { it is ViewEffect.ShowErrorDialog } }
        assertEquals("61234567", graph.user()!!.getAsJsonObject("profile").get("phoneNumber").asString)

        code.onCodeEntered(a.lastSmsCode())
        code.submitCode()
        graph.awaitUntil { effects.last() == ViewEffect.Close }
        assertEquals("61234568", graph.user()!!.getAsJsonObject("profile").get("phoneNumber").asString)
    }
}
