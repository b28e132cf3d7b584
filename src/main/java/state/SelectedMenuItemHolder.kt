/*
 * Keeps one process-wide selected menu item, starting at Map.
 */
package state

import lt.selnenex.spark.features.menu.main.presentation.MenuItemType

object SelectedMenuItemHolder {
    var selectedMenuItem: MenuItemType = MenuItemType.Map

}
