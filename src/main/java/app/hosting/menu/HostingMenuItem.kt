/*
 * Defines the fixed set of hosting menu entries, each a singleton that pairs a drawable icon with
 * a string title from the app's resources. Because the class is sealed, a when over it can cover
 * every entry without an else branch, as the view model's click handler does.
 */
package app.hosting.menu

import lt.selnenex.spark.R

/**
 * Both properties hold Android resource ids, not the image or the text itself.
 */
sealed class HostingMenuItem(
    open val iconRes: Int,
    open val titleRes: Int
) {

    object MenuItemOne :
        HostingMenuItem(
            iconRes = R.drawable.ic_hosting_menu_help,
            titleRes = R.string.hosting_menu_help
        )

    object MenuItemTwo :
        HostingMenuItem(
            iconRes = R.drawable.ic_hosting_menu_car_details,
            titleRes = R.string.hosting_menu_car_details
        )

    object MenuItemThree :
        HostingMenuItem(
            iconRes = R.drawable.ic_hosting_menu_visibility,
            titleRes = R.string.hosting_menu_visibility
        )

    object MenuItemFour :
        HostingMenuItem(
            iconRes = R.drawable.ic_hosting_menu_membership,
            titleRes = R.string.hosting_menu_my_membership
        )

    object MenuItemFive :
        HostingMenuItem(
            iconRes = R.drawable.ic_hosting_menu_add_card,
            titleRes = R.string.hosting_menu_add_card
        )

    object MenuItemSix :
        HostingMenuItem(
            iconRes = R.drawable.ic_hosting_menu_paid_plan,
            titleRes = R.string.hosting_menu_paid_plan
        )
}
