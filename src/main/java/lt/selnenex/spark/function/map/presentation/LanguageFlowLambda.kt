/*
 * Collects the language repository's language state into a LanguageCollector until the flow ends
 * or the coroutine is cancelled.
 */
package lt.selnenex.spark.function.map.presentation

class LanguageFlowLambda(private val fragment: MapFragment) {
    suspend fun invoke() {
        with(fragment) {
            languageRepository().languageState.collect(LanguageCollector(fragment))
        }
    }
}
