package app.util

import android.content.Intent
import android.util.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

private const val TAG = "Rx"

/**
 * Delivers each item on the main thread; an error ends the stream and is logged, not thrown.
 */
fun <T : Any> Observable<T>.subscribeWithErrorHandling(onNext: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe(onNext) { Log.w(TAG, it) }

/**
 * Runs on the io scheduler and delivers the result on the main thread; an error is logged.
 */
fun <T : Any> Single<T>.subscribeWithErrorHandling(onSuccess: (T) -> Unit): Disposable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess) { Log.w(TAG, it) }

fun Completable.observeOnMain(): Completable = observeOn(AndroidSchedulers.mainThread())

/**
 * A copy of the intent with no data, extras or action left, so handling it again does nothing.
 */
fun Intent.consumed(): Intent = Intent(this).apply {
    data = null
    action = null
    replaceExtras(null as android.os.Bundle?)
}

fun Boolean?.orFalse(): Boolean = this ?: false

fun <T : Any> Single<T>.subscribeSingleOnIo(): Single<T> = subscribeOn(Schedulers.io())

fun <T : Any> Single<T>.observeSingleOnMain(): Single<T> = observeOn(AndroidSchedulers.mainThread())
