/*
 * Applies language changes to the map fragment by storing the new value, resetting the store to
 * Idle, reapplying the language and rebinding the list.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.base.Language

class LanguageCollector(private val fragment: MapFragment) : FlowCollector<Language> {
    override suspend fun emit(value: Language) = handleLanguage(value)

    // Only reacts when the emitted language differs from the current one
    suspend fun handleLanguage(language: Language) {
        with(fragment) {
            if (languageValue() != language) {
                // The value is stored before any other step, so a repeat emission of the same
                // language is ignored by the check above.
                setLanguageValue(language)
                mapStore()
                    .dispatch(MapState.MapEvent.Idle)
                applyLanguage()
                // Reattaching the adapter and notifying the whole data set makes every visible row
                // bind again in the new language.
                binding().recyclerView.setAdapter(adapter())
                adapter().notifyDataSetChanged()
            }
        }
    }
}
