/*
 * A menu entry with an id, a name, a selected flag and a set of scopes.
 */
package notifications.detail

data class DetailNotificationMenuItemData<T>(
    val id: String,
    val name: String,
    val selected: Boolean,
    val scopes: Set<T>,
)
