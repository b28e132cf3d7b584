// Stand-in for Urban Airship's Contact (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. Keeps the named user and the subscription lists in memory.
package com.urbanairship.contacts

class Contact {

    private val subscriptions = mutableMapOf<String, MutableSet<Scope>>()

    private var namedUserId: String? = null

    /**
     * Names the contact; the subscriptions are kept.
     */
    @Synchronized
    fun identify(userId: String) {
        namedUserId = userId
    }

    /**
     * Back to an anonymous contact: no named user and no subscriptions.
     */
    @Synchronized
    fun reset() {
        namedUserId = null
        subscriptions.clear()
    }

    /**
     * List id to the scopes it is subscribed in; lists with no scope left are absent.
     */
    @Synchronized
    fun fetchSubscriptionLists(): Result<Map<String, Set<Scope>>> =
        Result.success(subscriptions.mapValues { it.value.toSet() })

    fun editSubscriptionLists(): ScopedSubscriptionListEditor = ScopedSubscriptionListEditor(this)

    @Synchronized
    internal fun apply(changes: List<ScopedSubscriptionListEditor.Change>) {
        for (change in changes) {
            if (change.subscribe) {
                subscriptions.getOrPut(change.listId) { mutableSetOf() }.add(change.scope)
            } else {
                subscriptions[change.listId]?.let { scopes ->
                    scopes.remove(change.scope)
                    if (scopes.isEmpty()) subscriptions.remove(change.listId)
                }
            }
        }
    }
}
