/*
 * Bundles a title, a flag for the notifications-disabled message and menu items typed by contact
 * Scope.
 */
package notifications.detail

import com.urbanairship.contacts.Scope

data class DetailNotificationData(
    val title: String,
    val hasNotificationsDisabledMessage: Boolean,
    val data: List<DetailNotificationMenuItemData<Scope>>,
)
