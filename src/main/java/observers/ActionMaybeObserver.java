/*
 * Passes an Observer's signals through to a downstream Observer. It runs a consumer on
 * subscription and an action on disposal. The upstream field doubles as the state: once it holds
 * DISPOSED, later errors go to RxJavaPlugins, later completions are dropped, and dispose does
 * nothing more.
 */
package observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class ActionMaybeObserver<T> implements Observer<T>, Disposable {

    final Observer<? super T> downstream;

    final Consumer<? super Disposable> onSubscribeConsumer;

    final Action onCompleteAction;

    Disposable upstream;

    public ActionMaybeObserver(Observer<? super T> actual,
                             Consumer<? super Disposable> onSubscribeConsumer,
                             Action onCompleteAction) {
        this.downstream = actual;
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // If the consumer throws, the given Disposable is disposed and this observer is marked
        // DISPOSED. The downstream then receives an empty Disposable followed by the error, so it
        // still sees onSubscribe before onError.
        Disposable u;
        try {
            onSubscribeConsumer.accept(d);
            u = upstream;
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            d.dispose();
            upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(ex, downstream);
            return;
        }
        // validate rejects a second subscription. With upstream already set, it disposes d and
        // reports the violation, and the downstream is not subscribed again.
        if (DisposableHelper.validate(u, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T value) {
        // Values are forwarded without checking the disposed state.
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        Disposable u = upstream;
        if (u != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        Disposable u = upstream;
        if (u != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        Disposable u = upstream;
        if (u != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            // The action runs before the upstream is disposed. An exception from the action is
            // reported to RxJavaPlugins and does not stop the upstream disposal.
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            u.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        // After a terminal signal or dispose, upstream holds DISPOSED, which reports true.
        return upstream.isDisposed();
    }
}
