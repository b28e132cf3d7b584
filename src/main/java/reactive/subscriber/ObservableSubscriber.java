/*
 * Sits between a source and the Subscriber given to the constructor, and enforces Reactive Streams
 * rules that the source may break: a second onSubscribe or a non-positive request cancels and
 * signals an error. onNext, onError and onComplete all pass through HalfSerializer, so the wrapped
 * subscriber gets a terminal signal at most once and never concurrently with onNext.
 */
package reactive.subscriber;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The inherited int is handed to HalfSerializer as this on every signal, together with the error
 * queue.
 */
public class ObservableSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription {

    private static final long serialVersionUID = -4945028590049415624L;
    final AtomicThrowable queue;
    /**
     * Demand asked for before the Subscription is set is held here until deferredSetOnce hands it
     * over.
     */
    final AtomicLong requested;
    final AtomicReference subscription;
    final Subscriber upstream;
    /**
     * Set by either terminal signal; once it is set, cancel does nothing.
     */
    volatile boolean cancelled;
    /**
     * Guards the single onSubscribe that is allowed.
     */
    final AtomicBoolean subscribed;

    public ObservableSubscriber(Subscriber s) {
        this.upstream = s;
        this.queue = new AtomicThrowable();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void cancel() {
        if (!cancelled) {
            SubscriptionHelper.cancel(subscription);
        }
    }

    @Override
    public void onComplete() {
        // Set before signalling, so a cancel made from inside the wrapped subscriber's onComplete
        // is ignored.
        cancelled = true;
        HalfSerializer.onComplete(upstream, this, queue);
    }

    @Override
    public void request(long n) {
        // Zero counts as invalid too: request(0) cancels and then sends an
        // IllegalArgumentException through onError.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            SubscriptionHelper.deferredRequest(subscription, requested, n);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (subscribed.compareAndSet(false, true)) {
            // The wrapped subscriber is told first, so requests it makes inside its own
            // onSubscribe are held in requested and forwarded once deferredSetOnce stores s.
            upstream.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(subscription, requested, s);
        } else {
            // The duplicate Subscription is cancelled, along with the current one, before the
            // error is sent.
            s.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void onNext(Object item) {
        HalfSerializer.onNext(upstream, item, this, queue);
    }

    @Override
    public void onError(Throwable t) {
        cancelled = true;
        HalfSerializer.onError(upstream, t, this, queue);
    }
}
