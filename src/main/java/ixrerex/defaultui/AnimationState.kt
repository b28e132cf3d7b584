package ixrerex.defaultui

import android.os.Bundle
import com.ixrerex.defaultui.view.scan.scanstates.ScanState

/**
 * A state of the scan screen's animations. toBundle saves it for a restore, under its class's
 * simple name; subclasses add their fields.
 */
abstract class AnimationState {
    open fun toBundle(): Bundle = Bundle().apply {
        putString("scanStateName", javaClass.simpleName)
    }

    companion object {
        /** The state toBundle saved, for the states every scan screen shares; else null. */
        internal fun restore(savedInstanceState: Bundle?): AnimationState? = ScanState.restore(savedInstanceState)
    }
}
