/*
 * RxJava 3 helpers that run upstream work on the io scheduler, deliver results on the Android main
 * thread, unwrap Optional emissions and retry failures after a delay.
 */
package app.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * subscribeOn(io) sets where the source runs and observeOn(main) where the callbacks fire; the
 * default onError logs with this stream as the tag.
 */
fun Completable.subscribeCompletable(
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit = { log(this, it) }
): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(
            { onComplete() },
            { onError(it) }
        )

fun <T : Any> Observable<T>.subscribeObservable(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = { log(this, it) }
): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(
            { onNext(it) },
            { onError(it) }
        )

/**
 * Drops emissions whose value is null, so the !! after the filter cannot fail.
 */
fun <T : Any> Observable<Optional<T>>.filterAndUnwrap() =
    filter { it.value != null }.map { it.value!! }

fun Completable.observeOnMainThread(): Completable =
    observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.observeOnMainThread(): Single<T> = observeOn(AndroidSchedulers.mainThread())

/**
 * Each error is delayed retryDelay seconds and then triggers a resubscribe; take(times) caps the
 * retries, so the defaults give three attempts one second apart.
 */
fun <T : Any> Observable<T>.retryWithDelay(
    times: Long = 2L,
    retryDelay: Long = 1L
): Observable<T> = retryWhen { errors ->
    errors.take(times).delay(retryDelay, TimeUnit.SECONDS)
}

fun <T : Any> Single<T>.retryWithDelay(
    times: Long = 2L,
    retryDelay: Long = 1L
): Single<T> = retryWhen { errors ->
    errors.take(times).delay(retryDelay, TimeUnit.SECONDS)
}

/**
 * Same threading as subscribeCompletable, but onError has no default and nothing is logged here.
 */
fun Completable.subscribeCompletableWithLog(
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
): Disposable =
    observeOnMainThread().subscribeOnIo()
        .subscribe(
            { onComplete() },
            { onError(it) }
        )

fun <T : Any> Single<T>.subscribeMaybe(
    onResult: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable =
    observeOnMainThread().subscribeOnIo()
        .subscribe(
            { onResult(it) },
            { onError(it) }
        )

fun Completable.subscribeOnIo(): Completable =
    subscribeOn(Schedulers.io())

fun <T : Any> Single<T>.subscribeOnIo(): Single<T> = subscribeOn(Schedulers.io())
