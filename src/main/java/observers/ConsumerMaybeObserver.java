/*
 * Feeds each value of an Observer stream into a consumer and ends with either an error consumer or
 * a completion action. The upstream Disposable is stored in the extended AtomicReference, and
 * DISPOSED there marks the end. After that, values are dropped, completions are ignored and errors
 * go to RxJavaPlugins. A throwing value or subscribe consumer is turned into an error signal, so
 * its failure reaches the error consumer.
 */
package observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerMaybeObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

    private static final long serialVersionUID = -7251123623727029452L;

    final Consumer<? super T> onSuccessConsumer;

    final Consumer<? super Throwable> onErrorConsumer;

    final Action onCompleteAction;

    final Consumer<? super Disposable> onSubscribeConsumer;

    /**
     * Constructs a ConsumerMaybeObserver.
     * @param onSuccess the consumer called for each upstream value
     * @param onError the consumer called when the upstream fails
     * @param onComplete the action called when the upstream is exhausted
     * @param onSubscribe the consumer called when the upstream calls {@link #onSubscribe(Disposable)}
     */
    public ConsumerMaybeObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError,
                               Action onComplete, Consumer<? super Disposable> onSubscribe) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onSubscribe(Disposable upstream) {
        if (DisposableHelper.setOnce(this, upstream)) {
            try {
                // The consumer receives this observer rather than the raw upstream, so disposing
                // it also marks this observer disposed.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The upstream is disposed first, but the reference still holds it rather than
                // DISPOSED, so onError below still runs the error consumer.
                upstream.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                onSuccessConsumer.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                // get() still returns the disposed upstream, so isDisposed is false and ex is
                // delivered to the error consumer.
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // Marked before the consumer runs, so any nested or repeated terminal call is treated
            // as late.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The original error and the consumer's failure are reported together in one
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
