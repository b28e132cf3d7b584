/*
 * Compares two nullable frame processors by identity, so distinct but equal instances differ and
 * two nulls match.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.color.SessionHolder

internal object PairEquality : Function2<SessionHolder.FrameProcessor?, SessionHolder.FrameProcessor?, Boolean> {
    override fun invoke(
        curr: SessionHolder.FrameProcessor?,
        new: SessionHolder.FrameProcessor?
    ): Boolean {
        return curr === new
    }
}
