package cardetails.intro

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Where the car registration intro goes next. */
enum class CarDetailsIntroAction { OpenEnterVin, NavigateToMain, NavigateBack }

/** The car registration intro: continue opens the VIN step, back leaves. */
class CarDetailsIntroViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(CarDetailsIntroViewState())

    val state: StateFlow<CarDetailsIntroViewState> = mutableState.asStateFlow()

    fun onContinueClicked() = mutableState.update { it.copy(action = CarDetailsIntroAction.OpenEnterVin) }

    fun onBackClicked() = mutableState.update { it.copy(action = CarDetailsIntroAction.NavigateBack) }

    fun consumeAction() = mutableState.update { it.copy(action = null) }
}
