/*
 * Holds the screen's immutable state and folds each event into a new copy. Commands carry one-shot
 * effects for the fragment to perform, and isLoading covers the time between submitting and
 * receiving the response.
 */
package lt.selnenex.spark.function.drivinglicence

import state.ViewState

data class DrivingLicenceInvalidState(
    val licenceNumber: String = "",
    val command: Command? = null,
    val isLoading: Boolean = false,
) : ViewState {

    override fun reduce(event: Any): ViewState {
        // Any event that is not an Event throws ClassCastException here.
        return reduceEvent(event as Event)
    }

    /**
     * Only the command is cleared; the typed number and the loading flag are kept.
     */
    override fun reset(): DrivingLicenceInvalidState = this.copy(command = null)

    fun isSubmittable(): Boolean = licenceNumber.isNotBlank()

    fun reduceEvent(event: Event) =
        when (event) {
            is Event.TypedLicenceNumber -> copy(licenceNumber = event.licenceNumber)
            Event.SubmitClicked -> {
                // With a blank number the same instance is returned unchanged; otherwise the
                // current number is captured in the command.
                if (isSubmittable()) {
                    copy(
                        command = Command.ResubmitRegitra(licenceNumber),
                        isLoading = true,
                    )
                } else {
                    this
                }
            }
            is Event.ReceivedResponse -> {
                if (event.isSuccessful) {
                    copy(
                        command = Command.NavigateToMain,
                        isLoading = false,
                    )
                } else {
                    // On failure, the command is left as it was and only loading is cleared.
                    copy(
                        isLoading = false,
                    )
                }
            }
        }

    sealed class Event {

        data class TypedLicenceNumber(val licenceNumber: String) : Event()

        object SubmitClicked : Event()

        data class ReceivedResponse(val isSuccessful: Boolean) : Event()
    }

    sealed class Command {
        data class ResubmitRegitra(val licenceNumber: String) : Command()

        object NavigateToMain : Command()
    }
}
