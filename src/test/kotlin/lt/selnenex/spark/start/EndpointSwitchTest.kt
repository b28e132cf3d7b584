package lt.selnenex.spark.start

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.di2.NetworkModule
import app.binding2.LoginSelectionBinding
import com.jakewharton.processphoenix.PhoenixActivity
import lt.selnenex.spark.R
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment
import lt.selnenex.spark.login.LoginHost
import lt.selnenex.spark.shared.data.api.Endpoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A long press on the sign-in landing's logo opens the developer's endpoint switch, which asks for the password, saves the endpoint and restarts the app. */
@RunWith(RobolectricTestRunner::class)
class EndpointSwitchTest {

    @Test
    fun passwordOpensTheListAndTheChoiceRestartsOnThatEndpoint() {
        // The hidden gesture: a long press on the sign-in landing's logo.
        val login = LoginHost("https://spark.example/deeplink/open?screen=signin")
        val activity = login.activity
        login.awaitScreen<LoginSelectionFragment>()
        val logo = login.binding<LoginSelectionBinding>().logoImage
        login.settleUntil { logo.isShown && logo.width > 0 && logo.height > 0 }
        logo.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val password = ShadowDialog.getLatestDialog() as AlertDialog
        val input = password.findViewById<EditText>(R.id.input_text)!!
        input.setText("wrong")
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(password.isShowing)
        input.setText("PASSWORD_PLACEHOLDER")
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(password.isShowing)

        val list = ShadowDialog.getLatestDialog() as AlertDialog
        list.listView.performItemClick(null, Endpoint.Development.ordinal, 0)
        // The restarted app builds its API on the chosen endpoint.
        assertEquals(Endpoint.Development.baseUrl + "api/mobile/", NetworkModule().provideBaseUrl(activity))
        // A second later the process is reborn through ProcessPhoenix into the launcher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(PhoenixActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
