/*
 * Screen state: the car id plus an optional pending navigation action.
 */
package app.checkup.eligible

data class CarEligibleViewState(
    val carId: Int,
    val action: CarEligibleAction? = null,
)
