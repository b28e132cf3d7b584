/*
 * Holds immutable referral screen state; every field has a default, so ElvoTorViewState() gives an
 * empty, idle starting state.
 */
package app.ixtazo

import android.text.Spannable
import referral.ReferrerInfo

data class ElvoTorViewState(
    val inProgress: Boolean = false,
    val referrerInfo: ReferrerInfo = ReferrerInfo(),
    val giveReceiveTitle: String = "",
    val earnedMoneyText: String = "",
    val registrationCompletedText: Spannable? = null,
    val registrationStartedText: Spannable? = null,
    val howItWorksItems: List<@JvmSuppressWildcards Any> = emptyList(),
    val shareText: String? = null,
) {
    /**
     * Recomputed from referrerInfo on each read and never stored.
     */
    val referrerDisplay: String get() = referrerInfo.referralCode
}
