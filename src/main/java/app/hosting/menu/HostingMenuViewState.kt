/*
 * Immutable snapshot of the hosting menu screen: the pending action, the open dialog, the loaded
 * help link and the list of entries, replaced through copy.
 */
package app.hosting.menu

data class HostingMenuViewState(
    val action: HostingMenuAction? = null,
    val dialog: HostingMenuDialog? = null,
    val helpUrl: String = "",
    val helpTitle: String = "",
    val menuItems: List<HostingMenuItem> = listOf(
        HostingMenuItem.MenuItemFive,
        HostingMenuItem.MenuItemFour,
        HostingMenuItem.MenuItemThree,
        HostingMenuItem.MenuItemSix,
        HostingMenuItem.MenuItemTwo,
        HostingMenuItem.MenuItemOne
    )
)
