/*
 * One notification checkbox, holding its id, title, checked flag and the contact scopes it covers.
 */
package app.settings.state

import com.urbanairship.contacts.Scope
import kotlinx.collections.immutable.ImmutableSet

data class CheckBoxState(
    val id: String,
    val title: String,
    val checked: Boolean,
    val scopes: ImmutableSet<Scope>
)
