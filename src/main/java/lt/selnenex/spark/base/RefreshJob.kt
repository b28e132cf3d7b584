/*
 * When invoked, sends the user's location through the activity's use case.
 */
package lt.selnenex.spark.base

import kotlinx.coroutines.CoroutineScope

class RefreshJob(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.sendUserLocationUseCase.execute()
    }
}
