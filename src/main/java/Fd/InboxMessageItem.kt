/*
 * Holds one inbox row as displayed, with its read and selection flags.
 */
package Fd

data class InboxMessageItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val isRead: Boolean,
    val isSelected: Boolean,
)
