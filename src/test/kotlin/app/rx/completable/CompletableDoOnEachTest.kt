/*
 * Checks when CompletableDoOnEach runs each callback relative to the downstream observer. Every
 * callback and the observer append to one shared log. The test runs a completing, a failing and a
 * never-ending source in turn, and clears the log between them.
 */
package app.rx.completable

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Test

/** Each callback of CompletableDoOnEach fires at the moment its name says. */
class CompletableDoOnEachTest {

    private val log = mutableListOf<String>()

    /**
     * Arguments are positional (subscribe, error, complete, afterComplete, dispose, terminate),
     * and each log label shows which slot its lambda fills.
     */
    private fun peek(source: CompletableSource) = CompletableDoOnEach(source, { log += "subscribe" }, { log += "error" },
        { log += "complete" }, { log += "afterComplete" }, { log += "dispose" }, { log += "terminate" })

    private fun observer() = object : CompletableObserver {
        lateinit var disposable: Disposable
        override fun onSubscribe(d: Disposable) { disposable = d }
        override fun onComplete() { log += "downstream complete" }
        override fun onError(e: Throwable) { log += "downstream error" }
    }

    @Test
    fun callbacksRunOnCompleteErrorAndDispose() {
        peek(Completable.complete()).subscribe(observer())
        // terminate runs before the downstream receives the result, and afterComplete runs after
        // it.
        assertEquals(listOf("subscribe", "complete", "terminate", "downstream complete", "afterComplete"), log)

        log.clear()
        peek(Completable.error(IllegalStateException())).subscribe(observer())
        assertEquals(listOf("subscribe", "error", "terminate", "downstream error", "afterComplete"), log)

        log.clear()
        val observer = observer()
        peek(Completable.never()).subscribe(observer)
        observer.disposable.dispose()
        // Disposing a source that never ends logs only subscribe and dispose, with no terminate or
        // afterComplete.
        assertEquals(listOf("subscribe", "dispose"), log)
    }
}
