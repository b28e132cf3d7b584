/*
 * Runs the card use case for the card in a SelectCard command and shows an error dialog with its
 * message on failure; every other result is ignored.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.CoroutineScope
import usecase2.UseCaseResult
import util.showErrorDialog

class ShowRequestError(
    private val fragment: MapFragment,
    private val command: MapState.Command
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Only a SelectCard command may be passed, because the cast throws for any other command.
        when (val result = fragment.cardUseCase.execute(
            (command as MapState.Command.SelectCard).card.id
        )
        ) {
            is UseCaseResult.Error -> {
                fragment.showErrorDialog(result.error.errorMessage)
            }

            else -> {}
        }
    }
}
