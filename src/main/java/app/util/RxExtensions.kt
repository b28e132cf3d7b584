package app.util

import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

fun Na.b_2.subscribeCompletable(
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit = { log(this, it) }
): Disposable =
    o(AndroidSchedulers.mainThread()).v(kb.a_2.b())
        .t(
            { onComplete() },
            { onError(it) }
        )

fun <T> Single<T>.subscribeObservable(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = { log(this, it) }
): Disposable =
    A(AndroidSchedulers.mainThread()).L(kb.a_2.b())
        .I(
            { onNext(it) },
            { onError(it) }
        )

fun Single<Optional<*>>.filterAndUnwrap() =
    t { it.value != null }.z { it.value!! }

fun Na.b_2.observeOnMainThread(): Na.b_2 =
    o(AndroidSchedulers.mainThread())

fun <T> Observable<T>.observeOnMainThread(): Observable<T> = m(AndroidSchedulers.mainThread())

fun <T> Single<T>.retryWithDelay(
    delay: Long = 2L,
    retryDelay: Long = 1L
): Single<T> = E { completed ->
    completed.M(delay).f(retryDelay, TimeUnit.SECONDS)
}

fun <T> Observable<T>.retryWithDelay(
    delay: Long = 2L,
    retryDelay: Long = 1L
): Observable<T> = p { completed ->
    completed.o(delay).c(retryDelay, TimeUnit.SECONDS)
}

fun Na.b_2.subscribeCompletableWithLog(
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
): Disposable =
    observeOnMainThread().subscribeOnIo()
        .t(
            { onComplete() },
            { onError(it) }
        )

fun <T> Observable<T>.subscribeMaybe(
    onResult: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable =
    observeOnMainThread().subscribeOnIo()
        .r(
            { onResult(it) },
            { onError(it) }
        )

fun Na.b_2.subscribeOnIo(): Na.b_2 =
    v(kb.a_2.b())

fun <T> Observable<T>.subscribeOnIo(): Observable<T> = t(kb.a_2.b())
