/*
 * Adds navigation-bar icons to the Icon hierarchy; each object passes its drawable id up to Icon,
 * so any Icon parameter also accepts these.
 */
package designsystem.component

import lt.selnenex.spark.R

sealed class NavigationIcon(resId: Int) : Icon(resId) {
    data object Logo : NavigationIcon(R.drawable.ic_logo)
    data object Menu : NavigationIcon(R.drawable.ic_menu)

    data object MenuLight : NavigationIcon(R.drawable.ic_menu_dark)
    data object Back : NavigationIcon(R.drawable.ic_back)
    data object BackDark : NavigationIcon(R.drawable.ic_icon_back_dark)
    data object BackLight : NavigationIcon(R.drawable.ic_icon_back_light)
}
