/*
 * Holds a driving licence's status, which is one of six enum values.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonClass

data class DrivingLicence(
    val status: LicenceStatus,
) {

    /**
     * No generated Moshi adapter is requested for this enum.
     */
    @JsonClass(generateAdapter = false)
    enum class LicenceStatus {
        OK,
        RESUBMIT,
        INVALID,
        PENDING,
        RESUBMITREGITRA,
        RESUBMITJUMIOWITHNOSELFIE,
    }
}
