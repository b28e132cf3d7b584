package lt.selnenex.spark.features.menu.myaccount.legal.presentation

import agreements.TextModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.ObservableViewModel
import kotlinx.coroutines.launch
import legal.GetLegalAgreementsUseCase
import legal.LegalViewState
import lt.selnenex.spark.shared.data.model.Agreement
import usecase2.UseCaseResult

/** What the legal screen is told to do. */
sealed interface LegalEvent {
    data class OpenAgreement(val title: String, val url: String) : LegalEvent
    data class ShowError(val message: String) : LegalEvent
    data object NavigateBack : LegalEvent
}

/**
 * The legal agreements of the user's country; a tapped one opens its page.
 */
class LegalViewModel(
    private val legalUseCase: GetLegalAgreementsUseCase,
) : ObservableViewModel<LegalViewState, LegalEvent>() {

    private var agreements: List<Agreement> = emptyList()

    init {
        currentValue = LegalViewState(inProgress = true)
        viewModelScope.launch {
            when (val result = legalUseCase.execute()) {
                is UseCaseResult.Success -> {
                    agreements = result.data
                    // The url tells the rows apart and leads back to the agreement on a tap.
                    currentValue = LegalViewState(agreements = result.data.map { TextModel(id = it.url, text = it.title) })
                }
                is UseCaseResult.Error -> {
                    currentValue = LegalViewState()
                    emitEvent(LegalEvent.ShowError(result.error.errorMessage))
                }
            }
        }
    }

    fun onAgreementClicked(item: TextModel) {
        agreements.firstOrNull { it.url == item.id }?.let {
            emitEvent(LegalEvent.OpenAgreement(it.title, it.url))
        }
    }

    fun onBackClicked() {
        emitEvent(LegalEvent.NavigateBack)
    }
}
