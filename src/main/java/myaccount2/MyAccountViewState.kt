/*
 * Immutable UI state for the account screen that brings together the account name, profile
 * picture, saved cards, membership styling, payment and plan flags, the selected card and unread
 * messages. Every field has a default, so the no-argument instance can serve as the initial state.
 */
package myaccount2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.ProfilePicture
import lt.selnenex.spark.function.creditcard.CreditCardItem
import theme.GradientColor

data class MyAccountViewState(
    val inProgress: Boolean = false,
    val accountName: String = "",
    val profilePicture: ProfilePicture? = null,
    val creditCards: List<CreditCardItem> = emptyList(),
    val currentMembershipTitle: String = "",
    @ColorRes val currentMembershipTextColor: Int = R.color.color_black,
    @DrawableRes val currentMembershipTitleStartDrawable: Int? = null,
    @ColorRes val currentMembershipIconsTintColor: Int? = null,
    @DrawableRes val currentMembershipPlanContainerBackground: Int = R.drawable.background_4dp_corner_hyperlink_light_10_with_2dp_01_stroke,
    val hasPendingPayment: Boolean = false,
    val showMembershipContainer: Boolean = true,
    val hasPaidPlan: Boolean = false,
    @DrawableRes val planContainerAndActionIconBackgroundColor: Int? = null,
    val gradientColor: GradientColor? = null,
    val selectedCardId: String? = null,
    val hasUnreadMessages: Boolean = false,
)
