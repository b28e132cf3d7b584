/*
 * Runs one of two consumers when a Single succeeds or fails, keeping the upstream Disposable in
 * the AtomicReference it extends. Each terminal method sets DISPOSED before calling its consumer,
 * so isDisposed is already true inside the callback. A throwing success consumer is reported to
 * RxJavaPlugins, and a throwing error consumer is reported together with the original error as a
 * CompositeException.
 */
package observers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerSingleObserver<T>
        extends AtomicReference<Disposable>
        implements SingleObserver<T>, Disposable {
    private static final long serialVersionUID = -7012088219455310787L;
    final Consumer<? super T> onSuccessConsumer;
    final Consumer<? super Throwable> onErrorConsumer;

    /**
     * Constructs a ConsumerSingleObserver with the two given consumers.
     * @param onSuccess
     *            the consumer called when the wrapped Single signals a success value
     * @param onError
     *            the consumer called when the wrapped Single signals an error
     */
    public ConsumerSingleObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first Disposable is kept; a later one is disposed and reported.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);

        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void dispose() {
        // After a terminal signal the reference already holds DISPOSED, so this call disposes
        // nothing further.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
