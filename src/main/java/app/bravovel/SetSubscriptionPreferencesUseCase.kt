/*
 * Applies one subscription change to the contact's subscription lists, subscribing or
 * unsubscribing the key in a single scope and then applying the edit.
 */
package app.bravovel

import kotlinx.coroutines.CoroutineDispatcher
import com.urbanairship.UAirship
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider
import usecase2.SuspendUseCase

class SetSubscriptionPreferencesUseCase(
    private val dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider
) : SuspendUseCase<SetSubscriptionPreferencesParams, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: SetSubscriptionPreferencesParams) {
        updateSubscription(params)
    }

    protected suspend fun updateSubscription(params: SetSubscriptionPreferencesParams) {
        // Only the first scope of the set is used, following the set's iteration order; an empty
        // set returns without editing anything.
        val sub = params.scopes.firstOrNull() ?: return
        val op = UAirship.shared().contact
            .editSubscriptionLists()

        // True subscribes and false unsubscribes the key in the scope; the trailing apply()
        // runs on whichever was chosen.
        if (params.value) {
            op.subscribe(params.key, sub)
        } else {
            op.unsubscribe(params.key, sub)
        }
            .apply()

    }
}
