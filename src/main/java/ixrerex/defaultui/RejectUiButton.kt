package ixrerex.defaultui

import android.view.View

/**
 * Convenience class holding the text and click listener of a button on the defaultui reject fragment.
 */
data class RejectUiButton(
    val text: String,
    val clickListener: View.OnClickListener
)
