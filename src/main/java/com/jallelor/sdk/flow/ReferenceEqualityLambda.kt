package com.jallelor.sdk.flow

import com.jallelor.sdk.color.CaptureFrames
import kotlin.jvm.internal.Lambda

/**
 * Treats two transforms as equal only when they are the same instance.
 */
internal class ReferenceEqualityLambda :
    Lambda<Boolean>(2),
    Function2<CaptureFrames.Lch2Transform?, CaptureFrames.Lch2Transform?, Boolean> {

    override fun invoke(first: CaptureFrames.Lch2Transform?, second: CaptureFrames.Lch2Transform?): Boolean {
        // Identity comparison, so two distinct transforms with equal contents count as different,
        // and two nulls count as equal.
        return second === first
    }

    companion object {
        @JvmField
        val INSTANCE = ReferenceEqualityLambda()
    }
}
