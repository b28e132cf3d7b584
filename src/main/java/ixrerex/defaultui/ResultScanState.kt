package ixrerex.defaultui

/** The part's result is shown; showSuccess when it was accepted. */
internal data class ResultScanState(
    val showSuccess: Boolean,
) : AnimationState() {

    override fun toBundle() = super.toBundle().apply {
        putBoolean("scanStateShowSuccess", showSuccess)
    }

    override fun toString() = "Result(showSuccess=$showSuccess)"
}
