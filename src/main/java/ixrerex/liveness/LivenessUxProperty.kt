/*
 * Reads and writes the controller's livenessUx field through invoke() and set.
 */
package ixrerex.liveness

import com.ixrerex.liveness.LivenessUX

internal class LivenessUxProperty(private val receiver: DefaultLivenessController) {
    operator fun invoke(): LivenessUX? = receiver.livenessUx

    fun set(value: LivenessUX?) {
        receiver.livenessUx = value
    }
}
