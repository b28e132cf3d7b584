/*
 * Carries one subscription change: list key, subscribe flag and scopes.
 */
package app.bravovel

import com.urbanairship.contacts.Scope

data class SetSubscriptionPreferencesParams(
    val key: String,
    val value: Boolean,
    val scopes: Set<Scope>
)
