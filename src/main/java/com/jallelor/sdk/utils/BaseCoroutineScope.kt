package com.jallelor.sdk.utils

import com.jallelor.sdk.logging.IPLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Base of the SDK parts that run their own coroutines: a supervisor job on the given dispatcher.
 * A failed coroutine goes to handleCoroutineException; stop() runs doStop, then cancels the rest.
 */
abstract class BaseCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.Default) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher +
        CoroutineExceptionHandler { context, throwable -> handleCoroutineException(context, throwable) }

    open fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
        IPLog.e(tagOf(this), "Coroutine failed: $throwable")
    }

    open fun stop() {
        doStop()
        cancel()
    }

    protected open fun doStop() {}
}
