package lt.selnenex.spark.account

import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactFragment
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A15 (My account, environmental impact): Ona's 12.5 kg and 3 trees are shown; Share offers an image from the app's file provider. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentalImpactTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun savedCo2IsShownAndShared() {
        host.openMyAccount()
        host.tap(host.string(R.string.my_account_environmental_impact))
        val screen = host.awaitScreen<MyEnvironmentalImpactFragment>()
        val viewModel = ViewModelProvider(screen)[MyEnvironmentalImpactViewModel::class.java]
        host.settleUntil { viewModel.currentValue!!.co2KgSaved > 0 }
        assertEquals("12.5 kg of CO2 saved", viewModel.currentValue!!.title)
        assertTrue(host.viewTexts(screen.requireView()).toString(), host.viewTexts(screen.requireView()).contains("3"))

        host.tapView(host.string(R.string.environmental_impact_share))
        var chooser: Intent? = null
        host.settleUntil { shadowOf(host.activity).nextStartedActivity?.also { chooser = it } != null }
        val image = IntentCompat.getParcelableExtra(IntentCompat.getParcelableExtra(chooser!!, Intent.EXTRA_INTENT, Intent::class.java)!!, Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(image.toString(), image.authority!!.endsWith("file_provider"))
    }
}
