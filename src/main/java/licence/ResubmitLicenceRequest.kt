package licence

/**
 * A local driving licence number to check again in the register, with the device it comes from.
 */
data class ResubmitLicenceRequest(
    val deviceId: String,
    val licenceNumber: String,
)
