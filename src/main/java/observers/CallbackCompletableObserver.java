/*
 * Runs a completion action or an error consumer when a Completable terminates, holding the
 * upstream Disposable in the AtomicReference it extends. Either terminal signal sets the reference
 * to DISPOSED after the callback, so isDisposed becomes true without disposing the finished
 * upstream. Exceptions thrown by the callbacks go to RxJavaPlugins rather than to the caller.
 */
package observers;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver
        extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable, Consumer<Throwable> {

    private static final long serialVersionUID = -4361286194466301354L;
    final Consumer<? super Throwable> onErrorConsumer;
    final Action onCompleteAction;

    /**
     * Constructs a CallbackCompletableObserver that reports errors as not implemented.
     *
     * @param actionComplete  the action called when the source completes
     */
    public CallbackCompletableObserver(Action actionComplete) {
        // The observer is its own error consumer, so any error is handled by accept.
        this.onErrorConsumer = this;
        this.onCompleteAction = actionComplete;
    }

    /**
     * Constructs a CallbackCompletableObserver with the given callbacks.
     * @param onError
     *            the throwable consumer
     * @param onComplete
     *            the action called when the source completes
     */
    public CallbackCompletableObserver(Consumer<? super Throwable> onError, Action onComplete) {
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
    }
    @Override
    public void accept(Throwable t) {
        // Used when no error consumer was supplied. The error is wrapped in
        // OnErrorNotImplementedException and sent to RxJavaPlugins.
        reportUndeliverable(t);
    }

    public void reportUndeliverable(Throwable t) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(t));
    }
    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first Disposable; a second one is disposed and reported. If
        // dispose already ran, d is disposed at once.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onError(Throwable t) {
        try {
            onErrorConsumer.accept(t);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }

        // The lazySet comes after the callback, so isDisposed is still false while the callback
        // runs.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onComplete() {
        try {
            onCompleteAction.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes the Disposable held before, if any; repeated calls do
        // nothing further.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
