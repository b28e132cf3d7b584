package lt.selnenex.spark.start

import android.content.Intent
import android.net.Uri
import lt.selnenex.spark.function.map.presentation.MapState
import lt.selnenex.spark.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app opened from a link (a screen, a car) lands on what the link names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun screenAndCarLinksOpenOnTheMap() {
        val host = StartHost()
        // A deeplink/open link names a screen: "charging" shows the map with the charging stations.
        val controller = host.launch("https://spark.example/deeplink/open?screen=charging")
        val activity = controller.get()
        host.settleUntil { host.map(activity)?.viewModel?.currentState?.screenState == MapState.MapScreenState.Charging }

        // A sparkapp link with a car id, arriving while the app runs, selects that car.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sparkapp://car?carId=102")))
        host.settleUntil { host.map(activity)?.viewModel?.currentState?.selectedCarId == 102L }

        // A deeplink/open link to a screen of its own opens that screen over the map.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://spark.example/deeplink/open?screen=help")))
        host.settleUntil { activity.mainNavController.currentDestination?.id == R.id.helpFragment }
    }
}
