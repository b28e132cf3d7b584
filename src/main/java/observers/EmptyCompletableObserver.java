/*
 * Subscribes to a Completable without reacting to its result. Completion only marks the observer
 * done, and an error is sent to RxJavaPlugins wrapped in OnErrorNotImplementedException.
 */
package observers;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class EmptyCompletableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {


    private static final long serialVersionUID = -7545121636549663526L;

    public void onSubscribe(Disposable d) {
        // Only the first Disposable is kept. If dispose ran earlier, d is disposed at once.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onError(Throwable r) {
        lazySet(DisposableHelper.DISPOSED);

        RxJavaPlugins.onError(new OnErrorNotImplementedException(r));
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
