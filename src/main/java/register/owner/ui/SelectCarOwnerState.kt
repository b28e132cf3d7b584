package register.owner.ui

/** The owner screen's state: the car being registered and the owner choice waiting to be acted on. */
data class SelectCarOwnerState(
    val carId: Int,
    val selection: SelectCarOwnerSelection? = null,
)

/** An owner choice; the screen acts on it once and resets it. */
sealed interface SelectCarOwnerSelection

/** Owned by a person: the personal info form opens for the car. */
data class CarVinBaseFragment(val carId: Int) : SelectCarOwnerSelection

/** Owned by a company: the company info form opens for the car. */
data class AddressAutocompleteResult(val carId: Int) : SelectCarOwnerSelection

/** The choice was cleared. */
object DialogEvent : SelectCarOwnerSelection
