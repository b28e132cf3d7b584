/*
 * Runs as a suspend block that asks for fine and coarse location together. Only when the
 * repository returns true does it send GrantedLocationPermission to the fragment's state holder; a
 * false result sends nothing.
 */
package lt.selnenex.spark.function.maintenance.presentation

import kotlinx.coroutines.CoroutineScope
import lt.selnenex.spark.function.maintenance.MaintenanceState

// Asks for the location permissions and reports a grant to MaintenanceFragment's state holder
internal class PermissionCheckCoroutine(
    private val fragment: MaintenanceFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = fragment.permissionsRepository
        val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        if (repository.requestPermissions(permissions)) {
            // The holder is looked up through the companion on each grant rather than kept in a
            // field.
            val stateHolder = MaintenanceFragment.Companion.stateHolderOf(fragment)
            stateHolder.handleEvent(MaintenanceState.Event.GrantedLocationPermission)
        }
    }
}
