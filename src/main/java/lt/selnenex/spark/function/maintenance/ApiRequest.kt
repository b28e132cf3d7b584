package lt.selnenex.spark.function.maintenance

/**
 * A car action the service-staff map has asked for and not yet seen finish; MaintenanceApi takes
 * the car by its plate number.
 */
sealed class ApiRequest {
    data class Activate(val plateNumber: String) : ApiRequest()
    data class Deactivate(val plateNumber: String) : ApiRequest()
    data class Lock(val plateNumber: String) : ApiRequest()
    data class Unlock(val plateNumber: String) : ApiRequest()
    data class Resolve(val plateNumber: String, val resolvedMalfunctions: List<Any?>) : ApiRequest()
    data class EnableServiceMode(val plateNumber: String, val reason: String) : ApiRequest()
    data class DisableServiceMode(val plateNumber: String) : ApiRequest()
}
