package device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import settings2.ProfileRepository
import function.MaintenanceRepository as MaintenanceCarsRepository

/**
 * The service-staff mode: on while the signed-in profile is a maintenance profile. pause and
 * clear pass on to the maintenance car lists.
 */
class MaintenanceRepository(
    private val profileRepository: ProfileRepository,
    private val maintenanceCars: MaintenanceCarsRepository,
) {
    val maintenanceMode: Flow<Boolean> =
        profileRepository.profileFlow.map { it?.maintenance == true }.distinctUntilChanged()

    fun pause() = maintenanceCars.onStop()

    fun clear() = maintenanceCars.clear()
}
