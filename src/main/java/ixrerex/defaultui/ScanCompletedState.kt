package ixrerex.defaultui

/** The scan of the part is complete. */
internal object ScanCompletedState : AnimationState() {
    override fun toString() = "ScanCompleted"
}
