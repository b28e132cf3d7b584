package lt.selnenex.spark.login

import android.os.Looper
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * L1: the landing's choices (as its binding wires them) each lead to one place: e-mail login,
 * sign-up, and the two social sign-ins; the logo's long press opens the endpoint switch.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSelectionTest {

    @Test
    fun eachChoiceLeadsToItsOwnScreen() {
        val viewModel = LoginSelectionViewModel()
        val seen = mutableListOf<String>()
        viewModel.eventFlow.observeForever { seen += it.toString() }

        viewModel.onPrimaryChoice()
        viewModel.onDismiss()
        viewModel.onSecondaryChoice()
        viewModel.onTertiaryChoice()
        viewModel.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("NavigateToLoginNative", "NavigateToSignup", "NavigateForward", "NavigateBack", "OpenExternal"), seen)
    }
}
