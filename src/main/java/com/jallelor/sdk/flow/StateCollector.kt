/*
 * Takes each emitted value as a SessionHolder.Flash and sets the session's state to a
 * GpaFlashWithColor effect built from its first, second and third parts.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.SessionHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Переводит каждое полученное состояние в эффект вспышки сессии.
 */
class StateCollector(
  private val session: CountdownHost,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
            // Any null or non-Flash value fails this cast with an exception, ending the
            // collection.
            val data = value as SessionHolder.Flash
            CountdownHost.setState(
                session,
                Animations.GpaEffect.GpaFlashWithColor(
                    data.first(),
                    data.second(),
                    data.third(),
                ),
            )
    }
}
