/*
 * Holds the details of one vehicle, including battery, charging, lock state, location and the
 * status of three documents. Every field except id is nullable, so callers must handle absent
 * values.
 */
package lt.selnenex.spark.shared.data.api.model

data class TorroNoDetailsResponse(
    val id: Int,
    val plateNumber: String?,
    val modelName: String?,
    val status: String?,
    val vin: String?,
    val isCharging: Boolean?,
    val distanceUntilRecharge: Int?,
    val lifetimeDistanceKm: Double?,
    val battery: Double?,
    val lockStatus: String?,
    val location: SparkLocationResponse?,
    val documents: TorroNoDocumentsResponse?,
    val disableAt: Long?
) {
    /**
     * Each of the three documents is nullable on its own, so one can be missing while the others
     * are present.
     */
    data class TorroNoDocumentsResponse(
        val carTechnicalInspection: DocumentInfoResponse?,
        val carInsurance: DocumentInfoResponse?,
        val carRegistration: DocumentInfoResponse?
    )

    data class DocumentInfoResponse(
        val status: String?,
        val validUntil: Long?
    )
}
