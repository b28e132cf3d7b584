/*
 * Turns ActivityTracker lifecycle callbacks into a Flow. Each collection registers its own
 * listener and unregisters it when the flow closes.
 */
package app.flow

import android.app.Activity
import tracking.ActivityTracker
import tracking.LifecycleListener
import items.ItemSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits whether the tracker holds any items for the source, re-checked on activity resume and pause.
fun ActivityTracker.observeNotEmpty(
    source: ItemSource?
): Flow<Boolean> = callbackFlow {
    val listener = object : LifecycleListener() {

        override fun onActivityResumed(activity: Activity) {
            trySend(!this@observeNotEmpty.items(source).isEmpty())
        }

        override fun onActivityPaused(activity: Activity) {
            trySend(!this@observeNotEmpty.items(source).isEmpty())
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }
    // Sends the current state before registering, so a collector gets a first value without
    // waiting for a resume or pause.
    trySend(!this@observeNotEmpty.items(source).isEmpty())
    this@observeNotEmpty.register(listener)
    // Suspends until the collector cancels, then removes the listener from the tracker.
    awaitClose { this@observeNotEmpty.unregister(listener) }
}
