/*
 * Pairs a car with the destination chosen for it and gives value equality written out by hand. Two
 * results are equal when both their destinations, which may be null, and their cars are equal.
 */
package torlaro

import app.torrono.TorroNo
import lt.selnenex.spark.features.p2p.hosting.mycars.domain.TorroNoNavDestination

class TorroNoNavDestinationResult(
    val navDestination: TorroNoNavDestination?,
    val torroNo: TorroNo
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorroNoNavDestinationResult) return false

        if (navDestination != other.navDestination) return false
        if (torroNo != other.torroNo) return false

        return true
    }

    override fun hashCode(): Int {
        // A null destination contributes 0, so its hash is then just torroNo.hashCode().
        var result = navDestination?.hashCode() ?: 0
        result = 31 * result + torroNo.hashCode()
        return result
    }

    override fun toString(): String {
        // The string prefix differs from the class name, so logs show
        // GetTorroNoNavDestinationResult.
        return "GetTorroNoNavDestinationResult(navDestination=$navDestination, torroNo=$torroNo)"
    }
}
