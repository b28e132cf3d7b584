package cardetails.vin.presentation

/** Where the VIN step goes next. */
sealed interface EnterCarVinAction

/** The car was registered by its VIN: on to its details form. */
data class NavigateToCarDetails(val carId: Int) : EnterCarVinAction

object NavigateBack : EnterCarVinAction

/** A server error other than the VIN's own. */
data class EnterCarVinErrorDialog(val message: String)
