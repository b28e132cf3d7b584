package app.ixlato

/**
 * carModelTitle is null when the car or its model could not be resolved.
 */
internal data class GetIxlaToUseCaseResult(
    val damages: List<CarParkingDamageResponseModel>,
    val carModelTitle: String?,
)
