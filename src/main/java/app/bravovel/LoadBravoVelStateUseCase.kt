/*
 * Builds the detail screen data for one preference center, fetching its config by the given id.
 * Each contact subscription item becomes a menu entry, marked selected when the contact's fetched
 * subscription list keys contain its id. Alert items add no entry and only decide whether the
 * notifications-disabled message is shown. doExecute delegates straight to loadBravoVelState,
 * which keeps the warning flag and item list as local state across all sections.
 */
package app.bravovel

import kotlinx.coroutines.CoroutineDispatcher
import com.urbanairship.UAirship
import com.urbanairship.contacts.Scope
import com.urbanairship.preferencecenter.PreferenceCenter
import com.urbanairship.preferencecenter.data.Condition
import com.urbanairship.preferencecenter.data.Item
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.NotificationChannelChecker
import app.util.ResourceProvider
import notifications.detail.DetailNotificationData
import notifications.detail.DetailNotificationMenuItemData
import usecase2.SuspendUseCase

class LoadBravoVelStateUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val notificationHelper: NotificationChannelChecker,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider
) : SuspendUseCase<String, DetailNotificationData>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: String): DetailNotificationData {
        return loadBravoVelState(params)
    }

    /**
     * True when any condition is an OptInStatus whose status is OPT_OUT or OPT_IN; other condition
     * types are ignored, and an empty list gives false.
     */
    private fun hasOptInStatus(conditions: List<Condition>): Boolean {
        val optInStatus = listOf(
            Condition.OptInStatus.Status.OPT_OUT,
            Condition.OptInStatus.Status.OPT_IN
        )
        return  conditions.any { condition ->
            condition is Condition.OptInStatus &&
            condition.status in optInStatus
        }
    }

    protected suspend fun loadBravoVelState(params: String): DetailNotificationData {
        val config = PreferenceCenter.shared().getConfig(params)
        // If fetching the subscription lists fails, getOrNull yields null and the list falls back
        // to empty, so every item below comes out unselected instead of the call throwing.
        val subscriptions = UAirship.shared().contact.fetchSubscriptionLists().getOrNull()?.keys?.toList() ?: emptyList()

        var shouldDisplayNotificationsWarning = false
        val items = mutableListOf<DetailNotificationMenuItemData<Scope>>()

        // A null config skips this loop, giving an empty item list and an empty title.
        config?.sections?.forEach { section ->
            val sectionItems = section.items.mapNotNull { item ->
                when (item) {
                    is Item.Alert -> {
                        // Opt-in gated items need a warning while notifications are not allowed
                        val withOptedOutCondition = hasOptInStatus(item.conditions) || hasOptInStatus(section.conditions)
                        if (withOptedOutCondition && !notificationHelper.areNotificationsAllowed()) {
                            shouldDisplayNotificationsWarning = true
                        }
                        null
                    }

                    is Item.ContactSubscription -> {
                        // For example, with fetched keys [news, offers], an item whose
                        // subscriptionId is offers comes out selected, and one with a null display
                        // name gets an empty name.
                        DetailNotificationMenuItemData(
                            id = item.subscriptionId,
                            name = item.display.name ?: "",
                            selected = subscriptions.contains(item.subscriptionId),
                            scopes = item.scopes
                        )
                    }

                    else -> null
                }
            }
            items.addAll(sectionItems)
        }

        return DetailNotificationData(
            title = config?.display?.name ?: "",
            hasNotificationsDisabledMessage = shouldDisplayNotificationsWarning,
            data = items
        )
    }
}
