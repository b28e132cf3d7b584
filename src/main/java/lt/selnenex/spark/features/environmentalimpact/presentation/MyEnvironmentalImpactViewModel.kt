/*
 * Loads CO2 statistics once, when the view model is built. A success fills the UI state with
 * display texts plus the raw CO2 and tree numbers, and an error becomes a ShowErrorDialog event. A
 * share click reads the stored display texts and emits them in an OpenShareScreen event. Before a
 * successful load, both texts fall back to empty strings.
 */
package lt.selnenex.spark.features.environmentalimpact.presentation

import androidx.lifecycle.viewModelScope
import app.carbon.Co2Outcome
import app.carbon.Co2StatisticsLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import uistate.EnvironmentalImpactUiState
import usecase2.UseCaseResult
import app.util.ResourceProvider
import util.formatDecimals
import app.viewmodel.ObservableViewModel

class MyEnvironmentalImpactViewModel @Inject constructor(
    private val getEnvironmentalImpactUseCase: Co2StatisticsLoader,
    private val resourceProvider: ResourceProvider
) : ObservableViewModel<EnvironmentalImpactUiState, ViewAction>() {

    init {
        // The state must be set before loadImpact, because copy on a null currentValue would yield
        // null and lose the result.
        currentValue = EnvironmentalImpactUiState()
        loadImpact()
    }

    private fun loadImpact() {
        viewModelScope.launch {
            val result = getEnvironmentalImpactUseCase.execute()
            when (result) {
                is UseCaseResult.Success -> {
                    // The cast assumes every success carries a Co2Outcome.Result, and any other
                    // data type throws here.
                    val data = result.data as Co2Outcome.Result
                    val co2KgSavedText = data.co2KgSaved.formatDecimals(2)
                    // The arguments are passed by position, so their order must match the
                    // parameter order of EnvironmentalImpactUiState.
                    currentValue = currentValue?.copy(
                        resourceProvider.getFormattedString(R.string.trees_saved, co2KgSavedText),
                        data.treesSaved.toString(),
                        data.co2KgSaved,
                        data.treesSaved
                    )
                }
                is UseCaseResult.Error -> {
                    // The fragment answers this event with a dialog whose OK button navigates up.
                    emitEvent(ViewAction.ShowErrorDialog(result.error.errorMessage))
                }
            }
        }
    }

    fun onShareClicked() {
        // Until a successful load fills these texts, both shared values are "".
        val co2KgSaved: String = currentValue?.co2KgSavedText ?: ""
        val treesSaved: String = currentValue?.treesSavedText ?: ""
        emitEvent(
            ViewAction.OpenShareScreen(co2KgSaved = co2KgSaved, treesSaved = treesSaved)
        )
    }
}
