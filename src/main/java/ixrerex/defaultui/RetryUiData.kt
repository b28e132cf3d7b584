package ixrerex.defaultui

/**
 * Convenience class holding all information necessary to set up the defaultui retry fragment.
 */
data class RetryUiData(
    val title: String,
    val tips: List<String>,
    val faceImage: Int,
)
