package lt.selnenex.spark.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageRadioRowBinding
import app.binding2.PicturePickerBinding
import java.io.File
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileFragment
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * My account from the menu lists its screens (Invoices among them) and Ona's two cards; tapping the other makes it the default and
 * tapping the current one sends nothing; a picture picked from the header becomes the profile photo
 * and draws there, again after a visit to My profile; log out signs out.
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
        assertTrue(host.shown().any { it.first == "Invoices" })

        val switches = { host.server.requests().count { it.startsWith("POST /api/mobile/payment/switchCardToken") } }
        val (current, other) = cardRows(screen).partition { ImageRadioRowBinding.bind(it).selectRadio.isChecked }
        current.single().performClick()
        other.single().performClick()
        host.settleUntil { host.user()!!.getAsJsonObject("profile").get("cardId").asString == "c2" }
        host.settleUntil { cardRows(screen).any { ImageRadioRowBinding.bind(it).selectRadio.isChecked && ImageRadioRowBinding.bind(it).valueText.text.contains("5555") } }
        assertEquals(1, switches())

        // A picture from the header's picker, then My profile and back, then a second picture:
        // each becomes the profile photo, and the header shows it.
        val photoUrl = { host.user()!!.getAsJsonObject("profile").get("photoUrl")?.takeUnless { it.isJsonNull }?.asString }
        val before = photoUrl()
        pickPicture(screen, "first.jpg")
        host.settleUntil { photoUrl() != before }
        val first = photoUrl()
        host.tap(host.string(R.string.my_account_profile))
        host.awaitScreen<MyProfileFragment>()
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.awaitScreen<MyAccountFragment>()
        pickPicture(screen, "second.jpg")
        host.settleUntil { photoUrl() != first }
        val picture = screen.requireView().findViewById<View>(R.id.profile_picture).findViewById<ImageView>(R.id.profile_image)
        host.settleUntil { picture.getTag(R.id.glide_custom_view_target_tag)?.toString()?.contains("model=${photoUrl()}") == true }
        // The picture itself draws (the placeholder is a vector).
        host.settleUntil { picture.drawable is BitmapDrawable }

        screen.requireView().findViewById<View>(R.id.signOutButton).performClick()
        host.settleUntil { !host.activity.appSettingsRepository.isLoggedIn() }
    }

    /** Taps the header and picks a picture from the gallery through its picker. */
    private fun pickPicture(screen: MyAccountFragment, name: String) {
        screen.requireView().findViewById<View>(R.id.headerContainer).performClick()
        val picker = { host.activity.rootNavHost.childFragmentManager.fragments.filterIsInstance<PicturePickerDialogFragment>().firstOrNull()?.view }
        host.settleUntil { picker() != null }
        DataBindingUtil.getBinding<PicturePickerBinding>(picker()!!)!!.confirmButton.performClick()
        val activity = shadowOf(host.activity)
        host.settleUntil { activity.peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_GET_CONTENT }
        val file = File(host.activity.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }
}
