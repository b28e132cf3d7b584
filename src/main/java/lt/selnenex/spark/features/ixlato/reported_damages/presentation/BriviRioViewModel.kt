/*
 * Holds the state of the reported damages screen for one car, whose id, source and plate number
 * are read from the navigation arguments in the SavedStateHandle. On creation it fetches the car's
 * damages once, maps them for display and ends loading. After that, each UI event writes either a
 * tab choice or a pending action into the single state flow. An action stays in the state until
 * clearAction sets it back to null.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ixlato.GetIxlaToUseCase
import app.ixlato.GetIxlaToUseCaseParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ixlato.map.DamagesMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart
import brivirio.ui.CloseViewAction
import brivirio.ui.NavigateToIntroScreen
import brivirio.ui.OpenViewImages
import brivirio.ui.NavigateToReportDamageScreen
import brivirio.ui.BriviRioViewState
import usecase2.dataOrNull

@HiltViewModel
class BriviRioViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getIxlaToUseCase: GetIxlaToUseCase,
    private val ixlaToMapper: DamagesMapper,
) : ViewModel() {

    private  val carId = BriviRioFragmentArgs.fromSavedStateHandle(savedStateHandle).carId
    private val carSource = BriviRioFragmentArgs.fromSavedStateHandle(savedStateHandle).source
    
    /**
     * Starts with only the plate number from the arguments, and the other fields keep their
     * defaults until the fetch in init finishes.
     */
    private val mutableUiState = MutableStateFlow(
        BriviRioViewState(
            plateNumber = BriviRioFragmentArgs.fromSavedStateHandle(savedStateHandle).plateNumber
        )
    )

    val uiState = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            val result = getIxlaToUseCase.execute(GetIxlaToUseCaseParams(carId, carSource))
            // The state is updated only after a 200 ms pause that follows the fetch, whatever the
            // result.
            delay(200)
            // When the result holds no data, the title, map data and damage list stay unchanged,
            // and only the loading flag below changes.
            result.dataOrNull()?.let { model ->
                val damagesMark = ixlaToMapper.mapDamages(model.damages)
                mutableUiState.update {
                    it.copy(
                        modelTitle = model.carModelTitle.orEmpty(),
                        damagesMapData = damagesMark,
                        briviRio = model.damages
                    )
                }
            }
            // Runs whether or not data arrived, so loading ends even when the fetch yields
            // nothing.
            mutableUiState.update { it.copy(isLoading = false) }
        }
    }

    fun close() {
        mutableUiState.update {
            it.copy(
                action = CloseViewAction
            )
        }
    }

    fun onDamagePartSelected(carPart: CarPart) {
        // Takes the first damage whose part matches and opens the viewer at its first photo; if no
        // damage is recorded for that part, nothing happens.
        uiState.value.briviRio.firstOrNull { it.part == carPart }
            ?.let { damage ->
                mutableUiState.update {
                    it.copy(
                        action = OpenViewImages(
                            carDamage = damage,
                            photoIndex = 0
                        )
                    )
                }
            }
    }

    fun onImageClicked(carDamage: CarDamage, photoIndex: Int) {
        mutableUiState.update {
            it.copy(
                action = OpenViewImages(
                    carDamage = carDamage,
                    photoIndex = photoIndex
                )
            )
        }
    }

    fun onReportDamageClicked() {
        // EvService cars go straight to the report screen along with their source, and all other
        // sources go to the intro screen, which gets no source.
        if (carSource == CarSource.EvService) {
            // Plate number and title are read from the state at click time, so a click before
            // loading ends sends the title's initial value.
            mutableUiState.update {
                it.copy(
                    action = NavigateToReportDamageScreen(
                        carId = carId,
                        plateNumber = uiState.value.plateNumber,
                        modelTitle = uiState.value.modelTitle,
                        carSource = CarSource.EvService
                    )
                )
            }
        } else {
            mutableUiState.update {
                it.copy(
                    action =  NavigateToIntroScreen(
                        carId = carId,
                        plateNumber = uiState.value.plateNumber,
                        modelTitle = uiState.value.modelTitle,
                    )
                )
            }
        }
    }


    fun onTabSelected(tab: DamagesTab) {
        mutableUiState.update { it.copy(currentTab = tab) }
    }

    fun clearAction() {
        mutableUiState.update { it.copy(action = null) }
    }
}
