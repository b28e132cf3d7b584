package verification

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import lt.selnenex.spark.R

/**
 * Routes the identity check: results carries the destination to open next, which MainActivity
 * navigates to. startVerification (error 90075, verification required) opens the onboarding flow,
 * from where the ID-check SDK starts.
 */
class JumioHelper {
    private val destinations = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val results: SharedFlow<Int> = destinations

    fun startVerification() {
        destinations.tryEmit(R.id.onboardingFlowFragment)
    }
}
