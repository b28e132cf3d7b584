/*
 * Bundles the profile, current plan, photo URL and unread flag into one value; all but the flag
 * may be null.
 */
package myaccount

import app.membership3.MembershipPlan
import lt.selnenex.spark.shared.data.api.model.Profile
import com.bumptech.glide.load.model.GlideUrl as Url

data class MyAccountData(
    val profile: Profile?,
    val currentPlan: MembershipPlan?,
    val profileGlideUrl: Url?,
    val hasUnreadMessages: Boolean
)
