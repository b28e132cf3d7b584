/*
 * Tears down a session in order: sensor, UX, then DA client, and finally clears the config and
 * resets duration tracking.
 */
package ixrerex.liveness

internal class StopLivenessLambda(private val controller: DefaultLivenessController) {
    suspend operator fun invoke() {
        controller.lightSensor.stop()
        controller.closeLivenessUx()
        controller.stopDaClient()
        controller.livenessProcessorConfig = null
        controller.stateDurationTracker.reset()
    }
}
