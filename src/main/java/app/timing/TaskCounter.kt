package app.timing

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class TaskCounter {
    private var counter = AtomicLong(0)

    private val state = MutableStateFlow(0L)

    // Runs tasks one after another, in the order in which they were submitted.
    suspend fun runTask(task: suspend () -> Any?): Any? {
        // Each call takes the next ticket, so tasks run in the order their tickets were drawn,
        // starting from zero.
        val forThisTime = counter.getAndIncrement()

        return coroutineScope {
            try {
                // Suspends until every earlier ticket has finished and advanced the state to this
                // one.
                state.first { it == forThisTime }

                val result = task()

                result
            } finally {
                // Runs even if the task throws or the caller is cancelled, so every later ticket
                // still gets its turn.
                withContext(NonCancellable) { state.first { it == forThisTime } }
                state.compareAndSet(forThisTime, forThisTime + 1)
            }
        }
    }
}
