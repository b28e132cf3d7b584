/*
 * Names the six car photo slots, each paired with its lowercase string.
 */
package lt.selnenex.spark.features.p2p.presentation

enum class CarPhotoType(val value: String) {
    Front("front"),
    Back("back"),
    LeftSide("leftside"),
    RightSide("rightside"),
    Interior("interior"),
    LicencePlate("licenceplate");

    companion object {
        /**
         * Exact, case-sensitive match: "front" gives Front, while "Front" or an unknown string
         * gives null.
         */
        fun fromValue(value: String): CarPhotoType? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
