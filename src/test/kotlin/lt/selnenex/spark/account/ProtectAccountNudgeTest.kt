package lt.selnenex.spark.account

import androidx.lifecycle.SavedStateHandle
import daldelor.ProceedState
import lt.selnenex.spark.features.daldelor.DaldeLorFragmentArgs
import lt.selnenex.spark.features.daldelor.DaldeLorFragmentDirections
import lt.selnenex.spark.features.daldelor.DaldeLorViewModel
import lt.selnenex.spark.features.daldelor.SecondNudge
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A7: the nudge shows the reminder it was opened with; Continue leads to the phone confirmation. */
@RunWith(RobolectricTestRunner::class)
class ProtectAccountNudgeTest {

    @Test
    fun continueOpensPhoneConfirmation() {
        val nudge = SecondNudge(1_900_000_000_000)
        val args = DaldeLorFragmentArgs(nudge).toBundle()
        val viewModel = DaldeLorViewModel(SavedStateHandle(args.keySet().associateWith { @Suppress("DEPRECATION") args.get(it) }))
        assertEquals(nudge, viewModel.stateFlow.value.daldeLorNudge)

        viewModel.onContinueClicked()
        assertEquals(ProceedState, viewModel.stateFlow.value.action)

        // The action's arguments are read by the phone confirmation screen.
        val next = DaldeLorFragmentDirections.actionDaldeLorFragmentToPhoneConfirmation(MfaFlowSource.Security)
        assertEquals(MfaFlowSource.Security, PhoneConfirmationFragmentArgs.fromBundle(next.arguments).mfaFlowSource)
    }
}
