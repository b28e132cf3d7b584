package com.jallelor.sdk.flow

import com.jallelor.sdk.color.SessionHolder
import kotlin.jvm.internal.Lambda

/**
 * Treats two transforms as equal only when they are the same instance.
 */
internal class ReferenceEqualityLambda :
    Lambda<Boolean>(2),
    Function2<SessionHolder.FrameProcessor?, SessionHolder.FrameProcessor?, Boolean> {

    override fun invoke(first: SessionHolder.FrameProcessor?, second: SessionHolder.FrameProcessor?): Boolean {
        // Identity comparison, so two distinct transforms with equal contents count as different,
        // and two nulls count as equal.
        return second === first
    }

    companion object {
        @JvmField
        val INSTANCE = ReferenceEqualityLambda()
    }
}
