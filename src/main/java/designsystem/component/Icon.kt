/*
 * Maps each icon choice to a drawable resource id, so callers pass a typed icon object instead of
 * a raw integer.
 */
package designsystem.component

import lt.selnenex.spark.R

/**
 * Sealed, so its subclasses, such as NavigationIcon, must sit in this package and module.
 */
sealed class Icon(val resId: Int) {

    data object Close : Icon(R.drawable.ic_close)
    data object CloseDark : Icon(R.drawable.ic_icon_close_dark)
    data object CloseLight : Icon(R.drawable.ic_icon_close_light)
    data object Delete : Icon(R.drawable.ic_delete)
    data object Bell : Icon(R.drawable.ic_notification)
    data object BellNewNotification : Icon(R.drawable.ic_notification_new)
    data object List : Icon(R.drawable.ic_overview_list)
    data object Map : Icon(R.drawable.ic_overview_map)
}
