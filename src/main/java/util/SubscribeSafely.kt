package util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscribes to the values; an error ends the stream and is recorded instead of being thrown.
 */
fun <T : Any> Observable<T>.subscribeSafely(onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { FirebaseCrashlytics.getInstance().recordException(it) }
