/*
 * Wraps a Completable source so that callbacks run around each signal: subscription, completion,
 * error, termination, after termination and disposal. DoOnEachObserver is an inner class that
 * reads the outer callback fields and forwards to the downstream. Its upstream field doubles as a
 * flag: once it is DISPOSED, later completions are dropped and later errors go to
 * RxJavaPlugins.onError. On success the order is onComplete, onTerminate, downstream.onComplete,
 * onAfterComplete. On error it is onError, onTerminate, downstream.onError, onAfterComplete.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Calls the given callbacks on subscription, error, completion and disposal.
 */
public final class CompletableDoOnEach extends Completable {

    final CompletableSource source;

    final Consumer<? super Throwable> onError;
    final Action onComplete;
    final Action onTerminate;
    final Action onDispose;
    final Action onAfterComplete;
    final Consumer<? super Disposable> onSubscribe;

    public CompletableDoOnEach(CompletableSource source, Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError,
                               Action onComplete, Action onAfterComplete, Action onDispose,
                               Action onTerminate) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterComplete = onAfterComplete;
        this.onDispose = onDispose;
        this.onTerminate = onTerminate;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {

        source.subscribe(new DoOnEachObserver(observer));
    }

    final class DoOnEachObserver implements CompletableObserver, Disposable {

        final CompletableObserver downstream;

        Disposable upstream;

        DoOnEachObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void dispose() {
            try {
                // A failing onDispose is sent to RxJavaPlugins, and fatal errors are rethrown by
                // throwIfFatal. Upstream is disposed either way.
                onDispose.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

            upstream.dispose();
        }

        /**
         * Runs onAfterComplete after either terminal signal. Downstream has already terminated, so
         * a failure here goes to RxJavaPlugins.
         */
        void runAfterTerminate() {
            try {
                onAfterComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {

            try {
                onSubscribe.accept(disposable);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // The callback failed: dispose the source's handle, mark this observer DISPOSED,
                // and use EmptyDisposable.error to give downstream a handle and then the error.
                disposable.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(e, downstream);
                return;
            }

            // validate rejects a second onSubscribe and disposes the new handle.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {

            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }

            // If onComplete throws, onTerminate is skipped. A failure in either turns completion
            // into downstream.onError, and onAfterComplete does not run.
            try {
                onComplete.run();
                onTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onComplete();
            runAfterTerminate();
        }

        @Override
        public boolean isDisposed() {

            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {

            if (upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }

            try {
                onError.accept(e);
                onTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Downstream receives both errors together. For example, a source IOException plus
                // a callback NullPointerException becomes one CompositeException holding the two.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);

            runAfterTerminate();
        }
    }
}
