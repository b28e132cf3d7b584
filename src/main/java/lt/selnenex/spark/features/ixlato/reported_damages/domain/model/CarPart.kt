/*
 * Maps each car part between a fixed string value and a string resource for its display title,
 * with a fallback entry for values that match no part.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.domain.model

import androidx.annotation.StringRes
import lt.selnenex.spark.R

/**
 * value is the string that fromValue matches, not the entry name; today each value equals its
 * entry's name, but renaming an entry alone leaves lookups unchanged.
 */
enum class CarPart(
    val value: String,
    @StringRes val titleRes: Int
) {
    FrontWindscreen("FrontWindscreen", R.string.CarPart_FrontWindscreen),
    PassengerSideHeadlight("PassengerSideHeadlight", R.string.CarPart_PassengerSideHeadlight),
    DriverSideHeadlight("DriverSideHeadlight", R.string.CarPart_DriverSideHeadlight),
    FrontBumper("FrontBumper", R.string.CarPart_FrontBumper),
    RearWindscreen("RearWindscreen", R.string.CarPart_RearWindscreen),
    DriverSideTailLight("DriverSideTailLight", R.string.CarPart_DriverSideTailLight),
    PassengerSideTailLight("PassengerSideTailLight", R.string.CarPart_PassengerSideTailLight),
    Tailgate("Tailgate", R.string.CarPart_Tailgate),
    RearBumper("RearBumper", R.string.CarPart_RearBumper),
    DriverSideFrontFender("DriverSideFrontFender", R.string.CarPart_DriverSideFrontFender),
    DriverSideFrontWheel("DriverSideFrontWheel", R.string.CarPart_DriverSideFrontWheel),
    DriverSideFrontDoor("DriverSideFrontDoor", R.string.CarPart_DriverSideFrontDoor),
    DriverSideSill("DriverSideSill", R.string.CarPart_DriverSideSill),
    DriverSideRearDoor("DriverSideRearDoor", R.string.CarPart_DriverSideRearDoor),
    DriverSideRearWheel("DriverSideRearWheel", R.string.CarPart_DriverSideRearWheel),
    DriverSideRearFender("DriverSideRearFender", R.string.CarPart_DriverSideRearFender),
    PassengerSideFrontWheel("PassengerSideFrontWheel", R.string.CarPart_PassengerSideFrontWheel),
    PassengerSideFrontFender("PassengerSideFrontFender", R.string.CarPart_PassengerSideFrontFender),
    PassengerSideFrontDoor("PassengerSideFrontDoor", R.string.CarPart_PassengerSideFrontDoor),
    PassengerSideSill("PassengerSideSill", R.string.CarPart_PassengerSideSill),
    PassengerSideRearDoor("PassengerSideRearDoor", R.string.CarPart_PassengerSideRearDoor),
    PassengerSideRearWheel("PassengerSideRearWheel", R.string.CarPart_PassengerSideRearWheel),
    PassengerSideRearFender("PassengerSideRearFender", R.string.CarPart_PassengerSideRearFender),
    Hood("Hood", R.string.CarPart_Hood),
    Roof("Roof", R.string.CarPart_Roof),
    /**
     * Unknown is what fromValue returns for unmatched input, so it must remain in the enum.
     */
    Unknown("Unknown", R.string.CarPart_Unknown)
    ;

    companion object {
        /**
         * Linear search over entries comparing value exactly and case-sensitively; null or any
         * unmatched string, such as "hood" against "Hood", yields Unknown, and the input "Unknown"
         * also yields Unknown.
         */
        fun fromValue(value: String?) = entries.find { it.value == value } ?: Unknown
    }
}
