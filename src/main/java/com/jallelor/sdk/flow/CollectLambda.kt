/*
 * Each invocation observes the session's flow, drops consecutive values that PairEquality judges
 * equal, and passes the rest to a CountdownLaunchCollector built from the given scope and session.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Собирает поток сессии, пропущенный через [PairEquality], и передаёт значения
 * в [LaunchCollector].
 */
internal class CollectLambda(
  private val session: CountdownHost,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val ds: Flow<Any?> = CountdownHost.observe(session).distinctUntilChanged(
                PairEquality,
            )
            // collect suspends until the observed flow completes or the coroutine is cancelled.
            ds.collect(CountdownLaunchCollector(scope, session))
    }
}
