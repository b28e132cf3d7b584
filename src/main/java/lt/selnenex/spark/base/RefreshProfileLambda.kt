/*
 * Adapts the activity's profile refresh into a suspend block taking a CoroutineScope, which it
 * ignores.
 */
package lt.selnenex.spark.base

import kotlinx.coroutines.CoroutineScope

internal class RefreshProfileLambda(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        activity.refreshProfileUseCase.execute()
    }

}
