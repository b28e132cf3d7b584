package util

import app.util.observeOnMainThread
import app.util.subscribeOnIo
import io.reactivex.rxjava3.core.Single

/**
 * Runs the work on the I/O scheduler and delivers the result on the main thread.
 */
fun <T : Any> Single<T>.applySchedulers(): Single<T> = subscribeOnIo().observeOnMainThread()
