/*
 * Turns nullable help data emissions into HelpDataFetched store events, passing the e-mail
 * separately alongside the full record.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.shared.data.api.model.HelpData

class HelpDataCollector(private val fragment: MapFragment) : FlowCollector<HelpData?> {
    override suspend fun emit(value: HelpData?) = handleHelpData(value)

    // Dispatches only when the help data carries an e-mail address
    suspend fun handleHelpData(data: HelpData?) {
        // A null record or a null email drops the emission silently, so no event ever tells the
        // store that help data is missing.
        data?.email?.let { email ->
            fragment.mapStore()
                .dispatch(MapState.MapEvent.HelpDataFetched(email, data))
        }
    }
}
