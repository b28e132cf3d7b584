/*
 * Keeps values that expire a set duration after insertion; every put and read drops expired
 * entries first, all under one lock.
 */
package app.timing

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ExpiringCache(private val clock: CardsRoute) {
    private val lock = ReentrantLock()
    private val entries = mutableListOf<Entry>()

    private data class Entry(val value: Any?, val expiration: Long)

    /**
     * Callers must hold lock; a value put at time 100 with duration 50 expires at 150 and is
     * removed once now reaches 150.
     */
    private fun evictExpired() {
        val now = clock.now()

        entries.removeAll { now >= it.expiration }
    }

    fun put(value: Any?, duration: Long) {
        val entry = Entry(value, clock.now() + duration)

        lock.withLock {
            evictExpired()

            entries.add(entry)
        }
    }

    fun values(): List<Any?> {
        lock.withLock {
            evictExpired()

            return entries.map { it.value }
        }
    }
}
