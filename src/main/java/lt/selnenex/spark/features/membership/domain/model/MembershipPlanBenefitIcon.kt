package lt.selnenex.spark.features.membership.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
enum class MembershipPlanBenefitIcon(val value: String, @DrawableRes val iconRes: Int) {
    /**
     * Each entry pairs a backend key with a drawable; iconRes holds raw resource ids, which are
     * only valid for the build they were generated in.
     */
    Document("document", 2131166038),
    Higher("higher", 2131166040),
    Charging("charging", 2131166036),
    Lower("lower", 2131166041),
    Exclusive("exclusive", 2131166039),
    Trip("trip", 2131166046),
    Coins("coins", 2131166037),
    Speed("speed", 2131166043),
    Parking("parking", 2131166042),
    Time("time", 2131166045),
    Star("star", 2131166044);

    companion object {
        // Unknown or missing values fall back to Star
        fun fromValue(value: String?) = entries.find { it.value == value } ?: Star
    }
}
