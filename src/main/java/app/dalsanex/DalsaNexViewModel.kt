/*
 * Drives a car filter screen: init collects a stream of CarsSelection results, and handleResult
 * turns each success into view state with a clamped distance, model rows and benefit rows. User
 * calls then edit that state, and toggleModel also keeps a private list of chosen CarModel
 * objects. applyFilters turns distance, those models and selected benefits into a CarFilter for
 * CarsRepository, clearFilters passes null instead, and these two and requestClose set the
 * MyMembershipDialog action until clearAction resets it.
 */
package app.dalsanex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.draritix.CarFilter
import app.draritix.DrariTixUseCase
import app.draritix.CarsSelection
import app.dalsanex.DalsaNexEffect.MyMembershipDialog
import app.util.ResourceProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import lt.selnenex.spark.R
import lt.selnenex.spark.features.dalsanex.domain.CarBenefit
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.shared.data.model.CarModel

import usecase2.UseCaseResult

class DalsaNexViewModel(
    private val carsRepository: CarsRepository,
    private val getDalsaNexDataStreamUseCase: DrariTixUseCase,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    /**
     * Single mutable source of screen state; uiState exposes it read-only, and every change goes
     * through update with a copy.
     */
    private val stateFlow = MutableStateFlow(DalsaNexViewState())
    val uiState = stateFlow.asStateFlow()

    /**
     * Replaced wholesale on each successful result; toggleModel resolves ids through it, so an id
     * missing here leaves selectedModels unchanged.
     */
    private var modelsById: Map<Long, CarModel> = emptyMap()

    /**
     * Kept outside the view state; seeded from the saved filter while empty, then changed by
     * toggleModel, and read by applyFilters.
     */
    private var selectedModels: List<CarModel> = emptyList()

    init {
        // Collection lasts for the ViewModel's lifetime and is cancelled with viewModelScope.
        viewModelScope.launch {
            getDalsaNexDataStreamUseCase(Unit)
                .collect { handleResult(result = it) }
        }
    }

    fun toggleBenefit(index: Int) {
        val newList = uiState.value.benefits.toMutableList()
        // An out-of-range index yields null, so the call changes nothing.
        val benefitItem = newList.getOrNull(index)
        benefitItem?.let { item ->

            newList[index] = item.copy(
                selected = !item.selected
            )
            stateFlow.update {
                it.copy(
                    benefits = newList.toList()
                )
            }
        }
    }

    fun clearFilters() {
        carsRepository.setFilter(carFilter = null)
        stateFlow.update {
            it.copy(action = MyMembershipDialog)
        }
    }

    fun requestClose() {
        stateFlow.update {
            it.copy(action = MyMembershipDialog)
        }
    }

    fun setSelectedDistance(selectedDistance: Float) {
        stateFlow.update {
            it.copy(selectedDistance = selectedDistance)
        }
    }

    fun applyFilters() {
        // The float is truncated by toInt, so 12.7 becomes 12 km in the filter.
        val selectedDistanceKm = stateFlow.value.selectedDistance
        val models = selectedModels
        val benefits = uiState.value.benefits
            .filter { it.selected }
        val filter = CarFilter(
            distanceKm = selectedDistanceKm.toInt(),
            models = models,
            benefits = benefits.map { it.benefit },
        )
        carsRepository.setFilter(filter)
        stateFlow.update {
            it.copy(
                action = MyMembershipDialog
            )
        }
    }

    /**
     * The index updates the visible row and the id updates selectedModels independently, so
     * callers must pass both for the same model.
     */
    fun toggleModel(modelId: Long, index: Int) {
        run {
            val newList = stateFlow.value.modelItems.toMutableList()
            val item = newList.getOrNull(index)
            item?.let { model ->
                newList[index] = model.copy(
                    isSelected = !model.isSelected
                )
                stateFlow.update {
                    it.copy(
                        modelItems = newList.toList()
                    )
                }
            }
        }
        val carModel = modelsById[modelId]
        carModel?.let {
            val newSelectedModel = selectedModels.toMutableList()
            // Membership is by equality, so toggling the same model twice removes it again.
            if (newSelectedModel.contains(carModel)) {
                newSelectedModel.remove(carModel)
            } else {
                newSelectedModel.add(carModel)
            }
            selectedModels = newSelectedModel.toList()
        }
    }

    /**
     * StateFlow skips equal values, so resetting to null lets a later identical action be emitted
     * again.
     */
    fun clearAction() {
        stateFlow.update {
            it.copy(action = null)
        }
    }

    private suspend fun handleResult(result: UseCaseResult<CarsSelection>) {
        // Results other than Success are ignored, leaving the previous state in place.
        when (result) {
            is UseCaseResult.Success -> {
                val carFilterData = result.data
                modelsById = carFilterData.carModelsLookup
                // Only an empty list is reseeded, so local toggles survive later emissions, while
                // a list emptied by the user is refilled from the saved filter on the next result.
                if (selectedModels.isEmpty()) {
                    selectedModels = carFilterData.filter?.models.orEmpty()
                }


                // 10 is the default distance, so the saved filter's distance is used instead
                val targetDistance: Float = if (stateFlow.value.selectedDistance == 10f) {
                    // With no saved filter or saved distance, the default 10 stays.
                    carFilterData.filter?.distanceKm?.toFloat() ?: 10f
                } else {
                    stateFlow.value.selectedDistance
                }

                // Clamping example: a range of 5..8 turns a target of 10 into 8 and a target of 3
                // into 5.
                val availableDistanceRange = carFilterData.filteredFuelRange
                val selectedDistance = targetDistance.let { value ->
                    when {
                        value > availableDistanceRange.endInclusive -> availableDistanceRange.endInclusive
                        value < availableDistanceRange.start -> availableDistanceRange.start
                        else -> value
                    }
                }
                // Selection comes only from the saved filter, so each emission replaces benefit
                // toggles that were not yet applied.
                val benefitStates = carFilterData.benefits.map { carBenefit ->
                    CarBenefitItem(
                        iconRes = carBenefit.iconRes(),
                        selected = carFilterData.filter.let { carFilter ->
                            carFilter?.benefits?.contains(carBenefit) == true
                        },
                        benefit = carBenefit,
                        title = carBenefit.title(),
                    )
                }

                stateFlow.update {
                    it.copy(
                        selectedDistance = selectedDistance,
                        availableDistanceRange = availableDistanceRange,
                        modelItems = carFilterData.carsList,
                        benefits = benefitStates,
                    )
                }

            }

            else -> {
            }
        }
    }

    /**
     * Both lookups are when expressions returning a value, so they must be exhaustive and a new
     * CarBenefit constant needs a branch in each.
     */
    private fun CarBenefit.iconRes(): Int {
        return when (this) {
            CarBenefit.Discounted -> R.drawable.ic_filter_discounted
            CarBenefit.Cleaned -> R.drawable.ic_filter_clean
            CarBenefit.eGO -> R.drawable.ic_filter_electric
            CarBenefit.Exclusive -> R.drawable.ic_filter_exclusive
        }
    }

    private fun CarBenefit.title(): String {
        return when (this) {
            CarBenefit.Discounted -> resourceProvider.getString(R.string.benefit_discount_title)
            CarBenefit.Cleaned -> resourceProvider.getString(R.string.benefit_clean_title)
            CarBenefit.eGO -> resourceProvider.getFormattedString(R.string.benefit_electric_title, "")
            CarBenefit.Exclusive -> resourceProvider.getString(R.string.benefit_exclusive_title)
        }
    }
}
