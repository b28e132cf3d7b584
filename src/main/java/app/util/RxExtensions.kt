package app.util

import Na.h_2
import Na.l_2
import Pa.a_2
import Qa.b_2
import java.util.concurrent.TimeUnit

fun Na.b_2.subscribeCompletable(
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit = { log(this, it) }
): b_2 =
    o(a_2.a()).v(kb.a_2.b())
        .t(
            { onComplete() },
            { onError(it) }
        )

fun <T> h_2<T>.subscribeObservable(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = { log(this, it) }
): b_2 =
    A(a_2.a()).L(kb.a_2.b())
        .I(
            { onNext(it) },
            { onError(it) }
        )

fun h_2<Optional<*>>.filterAndUnwrap() =
    t { it.value != null }.z { it.value!! }

fun Na.b_2.observeOnMainThread(): Na.b_2 =
    o(a_2.a())

fun <T> l_2<T>.observeOnMainThread(): l_2<T> = m(a_2.a())

fun <T> h_2<T>.retryWithDelay(
    delay: Long = 2L,
    retryDelay: Long = 1L
): h_2<T> = E { completed ->
    completed.M(delay).f(retryDelay, TimeUnit.SECONDS)
}

fun <T> l_2<T>.retryWithDelay(
    delay: Long = 2L,
    retryDelay: Long = 1L
): l_2<T> = p { completed ->
    completed.o(delay).c(retryDelay, TimeUnit.SECONDS)
}

fun Na.b_2.subscribeCompletableWithLog(
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
): b_2 =
    observeOnMainThread().subscribeOnIo()
        .t(
            { onComplete() },
            { onError(it) }
        )

fun <T> l_2<T>.subscribeMaybe(
    onResult: (T) -> Unit,
    onError: (Throwable) -> Unit
): b_2 =
    observeOnMainThread().subscribeOnIo()
        .r(
            { onResult(it) },
            { onError(it) }
        )

fun Na.b_2.subscribeOnIo(): Na.b_2 =
    v(kb.a_2.b())

fun <T> l_2<T>.subscribeOnIo(): l_2<T> = t(kb.a_2.b())
