package app.hosting.menu

/**
 * Each menu entry is a fixed object pairing an icon resource with a title resource, so items can
 * be compared by identity in a when.
 */
sealed class HostingMenuItem(
    open val iconRes: Int,
    open val titleRes: Int
) {

    object MenuItemOne :
        HostingMenuItem(
            iconRes = 2131165980,
            titleRes = 2132017952
        )

    object MenuItemTwo :
        HostingMenuItem(
            iconRes = 2131165979,
            titleRes = 2132017948
        )

    object MenuItemThree :
        HostingMenuItem(
            iconRes = 2131165981,
            titleRes = 2132017953
        )

    object MenuItemFour :
        HostingMenuItem(
            iconRes = 2131165982,
            titleRes = 2132017954
        )

    object MenuItemFive :
        HostingMenuItem(
            iconRes = 2131165983,
            titleRes = 2132017955
        )

    object MenuItemSix :
        HostingMenuItem(
            iconRes = 2131165984,
            titleRes = 2132017956
        )
}
