/*
 * Builds the current filter state. Each car the repository loads becomes an item, marked selected
 * when its id is in the stored selection, and the items are returned with the stored date range.
 */
package app.obvelia

import app.tortaza.TortaZaCarFilterItem
import app.obvelia.model.TorroNoFilter
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetObveLiaFilterUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val obveLiaRepository: ObveLiaFilterApi,
) : NoArgSuspendUseCase<GetObveLiaFilterUseCaseResult>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {

    override suspend fun doExecute(): GetObveLiaFilterUseCaseResult {
        val selectedIds = obveLiaRepository.getSelectedTorroNoIds()
        // Selected ids that match no loaded car are dropped. An empty selection leaves every item
        // unselected.
        val items = obveLiaRepository.loadHostCars().map { filter ->
            filter.toFilterItem(
                selected = selectedIds.contains(filter.carId)
            )
        }
        return GetObveLiaFilterUseCaseResult(
            carFilterItems = items,
            dateFilterType = obveLiaRepository.getDateFilterType()
        )
    }

    /**
     * Copies the car's id, model and plate as they are and adds only the selected flag.
     */
    private fun TorroNoFilter.toFilterItem(selected: Boolean) = TortaZaCarFilterItem(
        torroNoId = carId,
        modelName = modelName,
        plateNumber = plateNumber,
        isSelected = selected,
    )
}
