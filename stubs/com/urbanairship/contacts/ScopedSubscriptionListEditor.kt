// Stand-in for Urban Airship's ScopedSubscriptionListEditor (com.urbanairship:urbanairship-core),
// which the Maven registry does not serve. Collects changes and applies them to the Contact on
// apply().
package com.urbanairship.contacts

class ScopedSubscriptionListEditor internal constructor(private val contact: Contact) {

    internal class Change(val listId: String, val scope: Scope, val subscribe: Boolean)

    private val changes = mutableListOf<Change>()

    fun subscribe(listId: String, scope: Scope): ScopedSubscriptionListEditor = apply {
        changes.add(Change(listId, scope, true))
    }

    fun unsubscribe(listId: String, scope: Scope): ScopedSubscriptionListEditor = apply {
        changes.add(Change(listId, scope, false))
    }

    fun apply() {
        contact.apply(changes.toList())
        changes.clear()
    }
}
