/*
 * Pairs the rejection info from the torrono package with a flag saying whether the user is a host,
 * and gives that pair value equality, a hash built with the usual 31 multiplier and a readable
 * string form.
 */
package app.drarivio

import torrono.TorroNoRejectionInfo

class DrariVioInfoResult(
    val drariVioInfo: TorroNoRejectionInfo,
    val isHost: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrariVioInfoResult) return false

        if (drariVioInfo != other.drariVioInfo) return false
        if (isHost != other.isHost) return false

        return true
    }

    override fun hashCode(): Int {
        var result = drariVioInfo.hashCode()
        result = 31 * result + isHost.hashCode()
        return result
    }

    override fun toString(): String = "GetDrariVioInfoResult(drariVioInfo=$drariVioInfo, isHost=$isHost)"
}
