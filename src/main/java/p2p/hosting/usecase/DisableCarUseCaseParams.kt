/*
 * Holds a car id and an optional disable timestamp, null by default.
 */
package p2p.hosting.usecase

data class DisableCarUseCaseParams(
    val carId: Int,
    val disableAtDateTimestamp: Long? = null
)
