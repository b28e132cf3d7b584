/*
 * Reports whether a profile is present: true for any non-null profile.
 */
package lt.selnenex.spark.base

import lt.selnenex.spark.shared.data.api.model.Profile

class ProfileCheck {
    suspend operator fun invoke(profile: Profile?) = profile != null
}
