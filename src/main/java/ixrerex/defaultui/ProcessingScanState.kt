package ixrerex.defaultui

/** The captured part is being processed. */
internal object ProcessingScanState : AnimationState() {
    override fun toString() = "Processing"
}
