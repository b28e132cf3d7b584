package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits the completion of the task without blocking a thread.
 * This suspend function is cancellable: if the current coroutine is cancelled while this function is waiting,
 * it stops waiting.
 *
 * Throws the task's exception if the task failed, or a [CancellationException] if the task was cancelled.
 */
public suspend fun <T> Task<T>.await(): T = awaitInternal(null)

private suspend fun <T> Task<T>.awaitInternal(handler: CancellationTokenSource?): T = when {
    // fast path
    isComplete -> {
        when {
            // Failure wins over cancellation: a task holding an exception throws it even if it is
            // also marked cancelled.
            exception != null -> throw exception!!
            isCanceled -> throw CancellationException("Task $this was cancelled normally.")
            else -> result as T
        }
    }
    // slow path
    else -> suspendCancellableCoroutine { cont ->
        addOnCompleteListener(Executor { it.run() },
            OnCompleteListener { task ->
                val e = task.exception
                if (e == null) {
                    if (task.isCanceled) {
                        // Cancelling the continuation makes the awaiting coroutine throw
                        // CancellationException rather than return a value.
                        cont.cancel()
                    } else {
                        cont.resume(task.result as T)
                    }
                } else {
                    cont.resumeWithException(e)
                }
            }
        )
        // Only with a handler does cancelling the coroutine cancel the task; await passes none, so
        // the task keeps running.
        if (handler != null) cont.invokeOnCancellation { handler.cancel() }
    }
}
