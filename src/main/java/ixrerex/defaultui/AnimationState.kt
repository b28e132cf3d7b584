package ixrerex.defaultui

import android.os.Bundle

/**
 * A state of the scan screen's animations. toBundle saves it for a restore, under its class's
 * simple name; subclasses add their fields.
 */
abstract class AnimationState {
    open fun toBundle(): Bundle = Bundle().apply {
        putString("scanStateName", javaClass.simpleName)
    }
}
