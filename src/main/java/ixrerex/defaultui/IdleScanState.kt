package ixrerex.defaultui

/** Nothing is being scanned. */
internal object IdleScanState : AnimationState() {
    override fun toString() = "Idle"
}
