package lt.selnenex.spark.account

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageRadioRowBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountViewModel
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.ProfilePicture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A2: My account from the menu lists Ona's two cards; tapping the other makes it the default and
 * tapping the current one sends nothing; a picked picture becomes the profile photo; log out signs out.
 */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    private fun cardRows(screen: MyAccountFragment): List<View> {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.primaryActionsRecyclerView)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    @Test
    fun cardsPictureAndLogout() {
        val screen = host.openMyAccount()
        host.settleUntil { cardRows(screen).size == 2 }

        val switches = { host.server.requests().count { it.startsWith("POST /api/mobile/payment/switchCardToken") } }
        val (current, other) = cardRows(screen).partition { ImageRadioRowBinding.bind(it).selectRadio.isChecked }
        current.single().performClick()
        other.single().performClick()
        host.settleUntil { host.user()!!.getAsJsonObject("profile").get("cardId").asString == "c2" }
        host.settleUntil { cardRows(screen).any { ImageRadioRowBinding.bind(it).selectRadio.isChecked && ImageRadioRowBinding.bind(it).valueText.text.contains("5555") } }
        assertEquals(1, switches())

        // The picture picker hands its file back as the screen asked it to.
        val picture = java.io.File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        screen.parentFragmentManager.setFragmentResult("pictureSelected", bundleOf("fileUri" to Uri.fromFile(picture)))
        val viewModel = ViewModelProvider(screen)[MyAccountViewModel::class.java]
        host.settleUntil { (viewModel.uiState.value.profilePicture as? ProfilePicture.UlrPicture)?.url?.toStringUrl()?.contains("/files/") == true }
        assertEquals(host.user()!!.getAsJsonObject("profile").get("photoUrl").asString,
            (viewModel.uiState.value.profilePicture as ProfilePicture.UlrPicture).url!!.toStringUrl())

        screen.requireView().findViewById<View>(R.id.signOutButton).performClick()
        host.settleUntil { !host.activity.appSettingsRepository.isLoggedIn() }
    }
}
