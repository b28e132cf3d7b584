package lt.selnenex.spark.start

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.google.firebase.installations.FirebaseInstallations
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.notification.StateForegroundService
import lt.selnenex.spark.shared.data.api.model.ApiError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launch to the map, with the start calls answered by the stand-in, and the app-wide state it keeps. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launchesToTheMapWithTheServersInitialState() {
        val host = StartHost()
        val activity = host.launch().get()
        host.settleUntil { host.called("initialState") && host.called("v3/state") && activity.appSettingsRepository.getCountry() != null }

        assertEquals(R.id.mapFragment, activity.mainNavController.currentDestination?.id)
        assertNotNull(host.map(activity))
        // No country stored yet: the server's (the stand-in's default) is taken.
        assertEquals("LT", activity.appSettingsRepository.getCountry())
    }

    @Test
    fun signedInUserGetsTheTripServiceAndSendsTheInstallationIdAtLaunch() {
        val id = FirebaseInstallations.getInstance().id
        // The login keeps the installation's Firebase id as its fingerprint (InstallationIdUseCase).
        val host = MapHost("mia@spark.test", "Member1!") { StartHost.settle { id.isComplete }; it.settings.setDeviceFingerprint(id.result) }
        host.settleUntil { true }
        assertEquals(StateForegroundService::class.java.name, shadowOf(host.app).nextStartedService?.component?.className)
        // The server learns this installation's Firebase id, with the signed-in user.
        host.settleUntil { host.graph.server.find("appInstances", "appInstanceId", id.result) != null }
        assertEquals("1005", host.graph.server.find("appInstances", "appInstanceId", id.result).get("userId").asString)
        // A restart with the same id sends it no more.
        host.controller.close()
        StartHost.startedAlone { Robolectric.buildActivity(MainActivity::class.java).setup() }
        val end = System.currentTimeMillis() + 1000
        host.settleUntil { System.currentTimeMillis() >= end }
        assertEquals(1, host.graph.server.requests().count { "state/saveAppInstanceId" in it })
        host.stop()
    }

    @Test
    fun offlineBannerAndServerErrorsReachTheScreen() {
        val host = StartHost()
        val activity = host.launch().get()
        val banner = activity.findViewById<View>(R.id.baseNoInternetView)
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))

        connectivity.setDefaultNetworkActive(false)
        connectivity.setActiveNetworkInfo(null)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        host.settleUntil { banner.visibility == View.VISIBLE }

        // An error code with no special handling is shown in a dialog; -1 (no error) is not.
        activity.errorBus.subject.onNext(ApiError.empty)
        host.settleUntil { true }
        assertNull(ShadowDialog.getLatestDialog())
        activity.errorBus.subject.onNext(ApiError(code = 110004, error = "x", errorDescription = "Card expired"))
        host.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
