package ixrerex.defaultui

/** The scan stopped with an error. */
internal object ErrorScanState : AnimationState() {
    override fun toString() = "Error"
}
