/*
 * Holds everything the map screen renders as one immutable snapshot and derives membership and
 * rate flags from it. Missing inputs fall back to defaults: empty titles, no rate items and
 * SpecialPaymentCondition.None.
 */
package app.map.state

import app.membership3.MembershipPlan
import lt.selnenex.spark.features.daldelor.DaldeLorNudge
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.data.model.MembershipLimits
import app.util.orFalse

data class MapViewState(
    val isLoading: Boolean = false,
    val appState: AppState? = null,
    val profile: Profile? = null,
    val currentMembershipPlan: MembershipPlan? = null,
    val currentMembershipPaymentTypeTitle: String? = null,
    val selectedCarState: SelectedCarState? = null,
    val membershipLimits: MembershipLimits? = null,
    val daldeLorNudge: DaldeLorNudge? = null,
    val hasUnreadMessages: Boolean = false,
    val hasA1: Boolean = false
) {

    /**
     * These three vals are computed once at construction; because copy() builds a new instance,
     * they are recomputed after each update, while the getters below are evaluated on each access.
     */
    val isPlanActive = currentMembershipPlan?.isMaaS.orFalse()

    /**
     * Requires an active plan, an active membership on the profile, and loaded limits that are not
     * exceeded, so null limits leave membership unusable.
     */
    val isMembershipUsable: Boolean = run {
        isPlanActive && profile?.userMembershipPlan?.isMembershipActive() == true &&
                membershipLimits != null && !membershipLimits.limitsExceeded
    }
    /**
     * Requires a1LimitsExceeded to be exactly false, so null limits keep A1 unusable even when
     * hasA1 is true.
     */
    val isA1Usable: Boolean = hasA1 && membershipLimits?.a1LimitsExceeded == false
    val currentPaymentTypeTitle: String
        get() = currentMembershipPaymentTypeTitle.orEmpty()
    val currentPlanTitle: String
        get() = currentMembershipPlan?.title.orEmpty()
    val specialPaymentCondition: SpecialPaymentCondition
        get() = selectedCarState?.specialPaymentConditions
            ?: SpecialPaymentCondition.None
    val hasTorroNo: Boolean
        get() = selectedCarState?.car?.isTorroNo == true
    val carRateItems: List<CarRateItem>
        get() = selectedCarState?.carRateItems.orEmpty()
}
