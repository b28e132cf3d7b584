package reactive.subscriber;

import streams.ReactiveSubscription;
import streams.ReactiveSubscriber;

import flowable.SubscriptionSource;

import subscriptions.SubscriptionHelper;

import emission.ErrorQueue;
import emission.SubscriptionUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The inherited int is handed to SubscriptionUtil as this on every signal, together with the error
 * queue.
 */
public class ObservableSubscriber extends AtomicInteger implements SubscriptionSource, ReactiveSubscriber {

    private static final long serialVersionUID = -4945028590049415624L;
    final ErrorQueue queue;
    final AtomicLong requested;
    final AtomicReference subscription;
    final ReactiveSubscription upstream;
    /**
     * Set by onComplete and onError. Once it is true, cancel no longer touches the subscription.
     */
    volatile boolean cancelled;
    final AtomicBoolean subscribed;

    public ObservableSubscriber(ReactiveSubscription s) {
        this.upstream = s;
        this.queue = new ErrorQueue();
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
        cancelled = true;
        SubscriptionUtil.onComplete(upstream, this, queue);
    }

    @Override
    public void request(long n) {
        // A non-positive request cancels first, then reports the rule breach downstream as an
        // error.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            SubscriptionHelper.deferredRequest(subscription, requested, n);
        }
    }

    @Override
    public void onSubscribe(ReactiveSubscriber s) {
        // Only the first onSubscribe wins. Upstream learns of this wrapper before the subscription
        // is stored.
        if (subscribed.compareAndSet(false, true)) {
            upstream.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(subscription, requested, s);
        } else {
            // On a repeat call, the new subscription is cancelled, this one is cancelled too, and
            // an error goes downstream.
            s.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void onNext(Object item) {
        SubscriptionUtil.onNext(upstream, item, this, queue);
    }

    @Override
    public void onError(Throwable t) {
        cancelled = true;
        SubscriptionUtil.onError(upstream, t, this, queue);
    }
}
