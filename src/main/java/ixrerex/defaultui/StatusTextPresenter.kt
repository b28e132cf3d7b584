package ixrerex.defaultui

import android.widget.TextView

/** A scan screen's presenter that shows a status line above the preview. */
internal interface StatusTextPresenter {
    val statusTextView: TextView?

    /** The state the screen's animations are in. */
    val animationState: AnimationState?

    /** The status line for the current state. */
    fun statusText(): CharSequence

    /** The status line's animation has ended. */
    fun showFinished()
}
