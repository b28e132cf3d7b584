package com.ixrerex.core.extraction

import com.ixrerex.analytics.MetaInfo

/**
 * One update of an extraction client: its [state] (an ExtractionUpdateState constant) and the data
 * that goes with it; [metaInfo] is what analytics records with it.
 */
class ExtractionUpdateInterface(val state: Int, val data: Any?, val metaInfo: MetaInfo? = null) {
    companion object {
        fun build(state: Int, data: Any? = null, metaInfo: MetaInfo? = null) = ExtractionUpdateInterface(state, data, metaInfo)
    }

    override fun toString() = "ExtractionUpdate($state, $data)"
}
