/*
 * Names two display modes, View and Delete, as a closed set.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation

enum class DisplayMode {
    View,
    Delete
}
