/*
 * A suspending call that only closes the controller's liveness UX.
 */
package ixrerex.liveness

internal class ReleaseLivenessLambda(private val controller: DefaultLivenessController) {
    suspend operator fun invoke() {
        controller.closeLivenessUx()
    }
}
