package menu

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType

/**
 * The side-menu entry that matches the screen on display; MainActivity sets it as the main
 * destination changes, so the menu marks the screen the user is on.
 */
object SelectedMenuItem {
    private val selected = MutableStateFlow(MenuItemType.Map)

    val item: StateFlow<MenuItemType> = selected

    fun select(item: MenuItemType) {
        selected.value = item
    }
}
