/*
 * Reads and writes the controller's daClient field through invoke() and set.
 */
package ixrerex.liveness

import com.ixrerex.liveness.DaClient2

internal class DaClientProperty(private val receiver: DefaultLivenessController) {
    operator fun invoke(): DaClient2? = receiver.daClient

    fun set(value: DaClient2?) {
        receiver.daClient = value
    }
}
