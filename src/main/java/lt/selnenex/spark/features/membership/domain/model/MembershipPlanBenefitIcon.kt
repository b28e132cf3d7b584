/*
 * Maps each benefit icon's lowercase string key to a drawable resource. Lookup compares keys
 * exactly and is case-sensitive, so "Speed" or "SPEED" finds nothing and resolves to Star, while
 * "speed" resolves to Speed.
 */
package lt.selnenex.spark.features.membership.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import lt.selnenex.spark.R

@Keep
enum class MembershipPlanBenefitIcon(val value: String, @DrawableRes val iconRes: Int) {
    /**
     * The string keys must stay unique, because fromValue returns the first entry whose key
     * matches.
     */
    Document("document", R.drawable.ic_membership_benefit_document),
    Higher("higher", R.drawable.ic_membership_benefit_higher),
    Charging("charging", R.drawable.ic_membership_benefit_charging),
    Lower("lower", R.drawable.ic_membership_benefit_lower),
    Exclusive("exclusive", R.drawable.ic_membership_benefit_exclusive),
    Trip("trip", R.drawable.ic_membership_benefit_trip),
    Coins("coins", R.drawable.ic_membership_benefit_coins),
    Speed("speed", R.drawable.ic_membership_benefit_speed),
    Parking("parking", R.drawable.ic_membership_benefit_parking),
    Time("time", R.drawable.ic_membership_benefit_time),
    Star("star", R.drawable.ic_membership_benefit_star);

    companion object {
        // Unknown or missing values fall back to Star
        fun fromValue(value: String?) = entries.find { it.value == value } ?: Star
    }
}
