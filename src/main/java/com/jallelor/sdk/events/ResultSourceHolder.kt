/*
 * Implements ResultSource with one ValueHolder of HoldCheckpointData, created at construction;
 * getResultSource always returns that same holder, so callers share it.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.holder.HoldCheckpointData
import com.jallelor.sdk.holder.ValueHolder
import com.jallelor.sdk.component.ResultSource

internal class ResultSourceHolder : ResultSource {

    private val resultSource: ValueHolder<HoldCheckpointData> =
        ValueHolder<HoldCheckpointData>()
    override fun getResultSource() = resultSource
}
