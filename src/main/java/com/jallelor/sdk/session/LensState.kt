package com.jallelor.sdk.session

import com.jallelor.sdk.cameray.LensFacing

/**
 * The lens and orientation the next video chunk is sent with.
 */
class LensState {
    var lens: LensFacing? = null
        private set
    var orientation: Int = 0
        private set

    fun update(lens: LensFacing?, orientation: Int) {
        this.lens = lens
        this.orientation = orientation
    }
}
