// Stand-in for Urban Airship's ScopedSubscriptionListEditor (com.urbanairship:urbanairship-core),
// which the Maven registry does not serve. Collects changes and applies them to the Contact on
// a(). Member names follow the app's call sites (d() subscribes, e() unsubscribes, a() applies).
package com.urbanairship.contacts

class ScopedSubscriptionListEditor internal constructor(private val contact: Contact) {

    internal class Change(val listId: String, val scope: r_2, val subscribe: Boolean)

    private val changes = mutableListOf<Change>()

    fun d(listId: String, scope: r_2): ScopedSubscriptionListEditor = apply {
        changes.add(Change(listId, scope, true))
    }

    fun e(listId: String, scope: r_2): ScopedSubscriptionListEditor = apply {
        changes.add(Change(listId, scope, false))
    }

    fun a() {
        contact.apply(changes.toList())
        changes.clear()
    }
}
