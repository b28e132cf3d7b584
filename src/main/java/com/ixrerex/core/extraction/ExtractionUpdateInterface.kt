package com.ixrerex.core.extraction

/** One update of an extraction client: its [state] (an ExtractionUpdateState constant) and the data that goes with it. */
class ExtractionUpdateInterface(val state: Int, val data: Any?) {
    companion object {
        fun build(state: Int, data: Any? = null) = ExtractionUpdateInterface(state, data)
    }

    override fun toString() = "ExtractionUpdate($state, $data)"
}
