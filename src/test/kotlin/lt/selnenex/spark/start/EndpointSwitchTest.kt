package lt.selnenex.spark.start

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.di2.NetworkModule
import app.util.showEndpointPasswordDialog
import com.jakewharton.processphoenix.PhoenixActivity
import lt.selnenex.spark.R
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

/** S3: the developer's endpoint switch asks for the password, saves the endpoint and restarts the app. */
@RunWith(RobolectricTestRunner::class)
class EndpointSwitchTest {

    @Test
    fun passwordOpensTheListAndTheChoiceRestartsOnThatEndpoint() {
        val host = StartHost()
        val activity = host.launch().get()

        activity.showEndpointPasswordDialog()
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
        assertEquals(Endpoint.Development.baseUrl + "api/mobile/", NetworkModule().getBaseUrl2(activity))
        // A second later the process is reborn through ProcessPhoenix into the launcher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(PhoenixActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
