package ixrerex.defaultui

/**
 * Convenience class holding all information necessary to set up the defaultui reject fragment.
 */
data class RejectUiData(
    val title: String,
    val tips: List<String>,
    val button: RejectUiButton?
)
