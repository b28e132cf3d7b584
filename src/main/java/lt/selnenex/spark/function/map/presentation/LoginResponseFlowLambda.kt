/*
 * Collects the auth repository's auth flow into a LoginResponseCollector until the flow ends or
 * the coroutine is cancelled.
 */
package lt.selnenex.spark.function.map.presentation

class LoginResponseFlowLambda(private val fragment: MapFragment) {
    suspend fun invoke() {
        with(fragment) {
            authRepository().authFlow.collect(LoginResponseCollector(fragment))
        }
    }
}
