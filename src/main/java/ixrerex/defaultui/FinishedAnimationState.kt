package ixrerex.defaultui

/** The scan's last animation has played. */
internal object FinishedAnimationState : AnimationState() {
    override fun toString() = "Finished"
}
