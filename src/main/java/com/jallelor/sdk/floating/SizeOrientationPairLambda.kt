package com.jallelor.sdk.floating

import android.util.Size
import com.jallelor.sdk.cameray.Orientation

/**
 * Pairs a frame size with an orientation.
 */
internal class SizeOrientationPairLambda {
    /**
     * Holds no state; the same size and orientation come back unchanged as one pair.
     */
    val pairSizeOrientation: suspend (Size, Orientation) -> Pair<Size, Orientation> = { size, orientation -> Pair(size, orientation) }
}
