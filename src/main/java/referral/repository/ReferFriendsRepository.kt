package referral.repository

import referral.ReferrerInfo

/** The user's referral code and programme amounts. */
interface ReferFriendsRepository {
    /** The cached info while it is fresh, else fetched. */
    suspend fun getReferrerInfo(): ReferrerInfo?

    /** Always fetched from the server (and cached). */
    suspend fun fetchReferrerInfo(): ReferrerInfo?
}
