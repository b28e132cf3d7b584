package com.ixrerex.core.extraction.docfinder.processor

open class FlashProcessorState : ProcessorState() {
    /** The torch is to be switched to [requestedState]. */
    class Flash(val requestedState: Boolean) : FlashProcessorState()
}
