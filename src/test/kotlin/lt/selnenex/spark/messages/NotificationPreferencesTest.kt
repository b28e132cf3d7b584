package lt.selnenex.spark.messages

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.databinding.DataBindingUtil
import app.binding2.SettingsFragmentBinding
import com.urbanairship.UAirship
import com.urbanairship.contacts.Scope
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsFragment
import lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsFragment
import lt.selnenex.spark.features.notificationsettings.presentation.general.NotificationSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Notification preferences from the app's start: signed in, Settings → Notifications lists the configs the API names
 * and the Airship stand-in holds, "Offers" and "Trip updates"; "Offers" ticks "News" and
 * "Discounts" as the contact's lists say; unticking "Discounts" unsubscribes it in the stand-in
 * and it stays unticked; with notifications blocked, a config with an opt-in alert shows the
 * disabled view, whose button opens the app's system settings.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesTest {

    @Test
    fun topicsAndBlockedNotifications() {
        val host = AccountHost()
        UAirship.shared().contact.editSubscriptionLists().subscribe("news", Scope.APP).subscribe("discounts", Scope.APP).apply()

        host.openMenu()
        host.tapMenu(MenuItemType.MyAccount)
        host.tap(host.string(R.string.settings_title))
        val settings = host.awaitScreen<SettingsFragment>()
        DataBindingUtil.getBinding<SettingsFragmentBinding>(settings.requireView())!!.rowSecond.performClick()
        host.settleUntil { host.shown().map { it.first }.containsAll(listOf("Offers", "Trip updates")) }

        host.tap("Offers")
        host.settleUntil { host.screen() is DetailSettingsFragment && ticks(host).size == 2 }
        assertEquals(listOf(ToggleableState.On, ToggleableState.On), ticks(host))
        host.tap("Discounts")
        host.settleUntil { UAirship.shared().contact.fetchSubscriptionLists().getOrThrow().keys == setOf("news") }
        // Opened again, the detail reads the lists back.
        backToList(host)
        host.tap("Offers")
        host.settleUntil { host.screen() is DetailSettingsFragment && ticks(host).size == 2 }
        assertEquals(listOf(ToggleableState.On, ToggleableState.Off), ticks(host))

        backToList(host)
        shadowOf(host.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        host.tap("Trip updates")
        host.tap(host.string(R.string.notifications_disabled_open_settings))
        var opened: Intent? = null
        host.settleUntil { opened = shadowOf(host.activity).nextStartedActivity; opened != null }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${host.activity.packageName}", opened!!.action to opened.dataString)
    }

    /**
     * Back to the configs list, then one frame's worth of the looper: the list's event collector
     * starts in an effect after the first frame, and a tap before it would be dropped.
     */
    private fun backToList(host: AccountHost) {
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.awaitScreen<NotificationSettingsFragment>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The ticks of the detail screen's checkboxes, top to bottom. */
    private fun ticks(host: AccountHost): List<ToggleableState> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val root = host.screen()?.view?.let { composeRoot(it) } ?: return emptyList()
        return all(root.semanticsOwner.rootSemanticsNode).mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }
    }
}
