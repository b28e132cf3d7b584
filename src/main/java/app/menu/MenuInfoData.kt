/*
 * Holds one combined snapshot of the menu's inputs: vouchers, loyalty points, authorisation,
 * profile, plan, referrer, language, host notification state and unread messages.
 */
package app.menu

import app.giftvoucher2.GiftVoucher
import app.loyalty.LoyaltyInfo
import lt.selnenex.spark.base.Language
import lt.selnenex.spark.features.p2p.domain.model.HostNotificationState
import lt.selnenex.spark.shared.data.api.model.Profile
import referral.ReferrerInfo
import state.CurrentMembershipPlanData

/**
 * isAuthorised is stored as a Boolean that MenuInfoLoader derives from the auth flow's value.
 */
data class MenuInfoData(
    val cyleZo: List<GiftVoucher>,
    val loyaltyInfo: LoyaltyInfo,
    val isAuthorised: Boolean,
    val profile: Profile?,
    val currentMembershipPlanData: CurrentMembershipPlanData?,
    val referrerInfo: ReferrerInfo?,
    val selectedLanguage: Language,
    val hostNotificationState: HostNotificationState,
    val hasUnreadMessages: Boolean
)
