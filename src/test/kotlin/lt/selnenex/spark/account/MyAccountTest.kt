package lt.selnenex.spark.account

import android.net.Uri
import app.membership.MembershipRepositoryImpl
import app.membership2.MembershipLimitsHolder
import app.usecases.RefreshProfileUseCase
import app.usecases.SelectCardUseCase
import app.util.TripColorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lt.selnenex.spark.base.MessageCenterManager
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountViewModel
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.ProfilePicture
import myaccount.MyAccountDataUseCase
import myaccount.UpdateProfilePictureUseCase
import myaccount2.LogoutAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings2.PromotionProvider
import state.MembershipPlanHolder

/**
 * A2: of the user's two cards, tapping the other makes it the default and tapping the current one
 * sends nothing; a picked picture becomes the profile photo; log out is passed on to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun cardsPictureAndLogout() {
        val a = graph.api
        val p = graph.profiles
        // Wired as app/di/SparkComponent's createMyAccountViewModel wires it.
        val viewModel = MyAccountViewModel(
            MyAccountDataUseCase(a.analytics, a.resources, Dispatchers.IO, p, MembershipPlanHolder(MembershipRepositoryImpl(a.api, MembershipLimitsHolder())), a.settings, MessageCenterManager(a.settings)),
            a.resources, TripColorMapper(a.resources), PromotionProvider(a.api),
            RefreshProfileUseCase(a.analytics, a.resources, Dispatchers.IO, p),
            SelectCardUseCase(a.analytics, a.resources, Dispatchers.IO, p),
            a.analytics,
            UpdateProfilePictureUseCase(a.analytics, a.resources, Dispatchers.IO, p),
        )
        val actions = mutableListOf<Any>()
        val scope = MainScope()
        scope.launch { viewModel.uiState.collect {} }
        scope.launch { viewModel.eventFlow.collect { actions += it } }
        graph.awaitUntil { viewModel.uiState.value.creditCards.size == 2 }
        assertEquals("c1", viewModel.uiState.value.selectedCardId)

        val switches = { a.server.requests().count { it.startsWith("POST /api/mobile/payment/switchCardToken") } }
        // Each card row as the list binds it; the current card's radio is the checked one.
        val rows = viewModel.uiState.value.creditCards.map { item ->
            android.view.LayoutInflater.from(a.app).inflate(lt.selnenex.spark.R.layout.item_clickable_card, null).also { item.bind(it) }
        }
        val (current, other) = rows.partition { app.binding2.ImageRadioRowBinding.bind(it).selectRadio.isChecked }
        current.single().performClick()
        other.single().performClick()
        graph.awaitUntil { viewModel.uiState.value.selectedCardId == "c2" }
        assertEquals(1, switches())
        assertEquals("c2", graph.user()!!.getAsJsonObject("profile").get("cardId").asString)

        val picture = java.io.File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        viewModel.onPictureSelected(Uri.fromFile(picture))
        graph.awaitUntil { (viewModel.uiState.value.profilePicture as? ProfilePicture.UlrPicture)?.url?.toStringUrl()?.contains("/files/") == true }
        val photoUrl = graph.user()!!.getAsJsonObject("profile").get("photoUrl").asString
        assertEquals(photoUrl, (viewModel.uiState.value.profilePicture as ProfilePicture.UlrPicture).url!!.toStringUrl())

        viewModel.onLogoutClick()
        graph.awaitUntil { actions.isNotEmpty() }
        assertTrue(actions.single() === LogoutAction)
        scope.cancel()
    }
}
