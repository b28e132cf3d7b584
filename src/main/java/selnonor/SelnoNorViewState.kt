package selnonor

/** The not-eligible screen: why the car was rejected, and where it goes next. */
data class SelnoNorViewState(
    val carId: Int,
    val isLoading: Boolean = false,
    val isDeleting: Boolean = false,
    val isHost: Boolean = false,
    val rejectReasons: List<String> = emptyList(),
    val error: EnterCarVinViewState? = null,
    val nextAction: SelnoNorNavigation? = null,
) {
    val canDelete: Boolean = !isLoading
    val deleteEnabled: Boolean = !isDeleting
}

/** Where the not-eligible screen goes next. */
sealed interface SelnoNorNavigation

/** Closing after review when the screen was opened from a notification: the main screen. */
object NavigateToCarDetails : SelnoNorNavigation

/** Closing after review otherwise: back. */
object CarsLoadState : SelnoNorNavigation

/** The become-a-host intro, popped to the entry the flow started from. */
data class CarModelMapper(val gotMainOnClose: Boolean) : SelnoNorNavigation

data class SendEmailState(val email: String, val subject: String) : SelnoNorNavigation

/** A server error, shown in a dialog. */
data class EnterCarVinViewState(val message: String)
