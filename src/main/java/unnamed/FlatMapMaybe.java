/*
 * Maps each upstream item to a MaybeSource, subscribes to all of them at once and merges their
 * success values into one downstream observer in the order they arrive. The subscriber is itself
 * an AtomicInteger work counter. Whoever raises it from zero may emit, while other threads put
 * values into a shared, lazily created queue for the winner to drain. A separate active counter
 * starts at one for the upstream and gains one per inner source, and the stream ends only when it
 * reaches zero with the queue empty. Errors collect in an AtomicThrowable, and without delayErrors
 * the first one disposes the inner sources and is emitted at once.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybe<T, R> extends AbstractFlowableSource<T, R> {

    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    /**
     * When false, the first error ends the stream; when true, errors are held and emitted only
     * after the upstream and every inner source have finished.
     */
    public final boolean delayErrors;

    public FlatMapMaybe(ObservableSource<T> source,
                        Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        source.subscribe(new FlatMapMaybeSubscriber<T, R>(observer, mapper, delayErrors));
    }

    /**
     * The inherited int value counts pending drain requests; only the thread that moves it from 0
     * to 1 may call the downstream.
     */
    public static final class FlatMapMaybeSubscriber<T, R>
            extends AtomicInteger
            implements Observer<T>, Disposable {

        public static final long serialVersionUID = 8600231336733376951L;
        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        public final boolean delayErrors;

        public final CompositeDisposable disposables;

        public final AtomicThrowable error;

        /**
         * Starts at 1 for the upstream itself and rises by one for each inner source until that
         * source signals.
         */
        public final AtomicInteger active;

        /**
         * Stays null until a value arrives while another thread holds the emission counter.
         */
        public final AtomicReference<SpscLinkedArrayQueue<R>> queue;

        public Disposable upstream;

        public volatile boolean cancelled;

        public FlatMapMaybeSubscriber(Observer<? super R> downstream,
                               Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.disposables = new CompositeDisposable();
            this.error = new AtomicThrowable();
            this.active = new AtomicInteger(1);
            this.queue = new AtomicReference<SpscLinkedArrayQueue<R>>();
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            MaybeSource<? extends R> ms;

            try {
                ms = mapper.apply(value);
                // A null MaybeSource becomes a NullPointerException and takes the same error path
                // as a throwing mapper.
                ObjectHelper.requireNonNull(ms, "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Stops further items, then routes through onError so the upstream's share of
                // active is released exactly as on a normal upstream error.
                upstream.dispose();
                onError(ex);
                return;
            }

            // Counted before subscribing so that an inner source that succeeds synchronously
            // cannot push active to zero and end the stream early.
            active.getAndIncrement();

            InnerObserver inner = new InnerObserver();

            if (cancelled) {
                return;
            }
            // add returns false once the composite is disposed, so no inner subscription is made
            // after cancellation.
            if (disposables.add(inner)) {
                ms.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable ex) {
            // Releases the upstream's own unit of active; inner sources already running keep
            // theirs.
            active.decrementAndGet();
            // addThrowable fails after the error holder has terminated, so late errors go to the
            // global RxJava error handler instead.
            if (error.addThrowable(ex)) {
                if (!delayErrors) {
                    // Only inner sources are disposed here; the upstream has already terminated by
                    // signalling this error.
                    disposables.dispose();
                }
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            active.decrementAndGet();
            drain();
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            disposables.dispose();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        public void innerNext(InnerObserver inner, R value) {
            disposables.remove(inner);
            // emit directly when no other emission is in progress
            if (get() == 0) {
                if (compareAndSet(0, 1)) {
                    downstream.onNext(value);
                    // Example: upstream done (active 1) and this is the last inner source, so
                    // active drops to 0 and, with no queued values, the stream completes right
                    // here.
                    boolean d = active.decrementAndGet() == 0;
                    SpscLinkedArrayQueue<R> q = queue.get();
                    if (d && (q == null || q.isEmpty())) {
                        Throwable ex = error.terminate();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }
                    // Releases this thread's claim; a non-zero result means other signals arrived
                    // meanwhile and must be drained.
                    if (decrementAndGet() == 0) {
                        return;
                    }

                    drainLoop();
                    return;
                }
            }

            // otherwise queue the value for the thread that is draining
            SpscLinkedArrayQueue<R> q = getOrCreateQueue();

            // Several inner sources may succeed on different threads, and the queue is
            // single-producer, so offers are serialized on it.
            synchronized (q) {
                q.offer(value);
            }

            // Decremented only after the offer, so a drainer that sees active at zero will still
            // find this value in the queue.
            active.decrementAndGet();

            // If another thread is draining, the increment tells its loop to run one more pass and
            // pick this value up.
            if (getAndIncrement() != 0) {
                return;
            }

            drainLoop();
        }

        public void innerError(InnerObserver inner, Throwable ex) {
            disposables.remove(inner);
            // Unlike the upstream path, an eager inner error also disposes the upstream, because
            // no more items should be mapped.
            if (error.addThrowable(ex)) {
                if (!delayErrors) {
                    upstream.dispose();
                    disposables.dispose();
                }
                active.decrementAndGet();
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        public void innerComplete(InnerObserver inner) {
            disposables.remove(inner);
            // Same fast path as innerNext but with no value to emit; a lost race falls back to
            // drain.
            if (get() == 0) {
                if (compareAndSet(0, 1)) {
                    boolean d = active.decrementAndGet() == 0;
                    SpscLinkedArrayQueue<R> q = queue.get();
                    if (d && (q == null || q.isEmpty())) {
                        Throwable ex = error.terminate();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }
                    if (decrementAndGet() == 0) {
                        return;
                    }

                    drainLoop();
                    return;
                }
            }

            active.decrementAndGet();
            drain();
        }

        public void clearQueue() {
            SpscLinkedArrayQueue<R> q = queue.get();
            if (q != null) {
                q.clear();
            }
        }

        /**
         * Only the caller that moves the counter from zero runs the loop; every other caller just
         * records extra work for it.
         */
        public void drain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        /**
         * Uses the missed-count pattern: example, counter 3 at loop end, addAndGet(-1) gives 2, so
         * another pass runs, then addAndGet(-2) gives 0 and the loop exits.
         */
        public void drainLoop() {
            Observer<? super R> downstream = this.downstream;
            AtomicInteger active = this.active;
            AtomicReference<SpscLinkedArrayQueue<R>> queue = this.queue;
            int missed = 1;

            for (; ; ) {

                for (; ; ) {
                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    // Without delayErrors, a stored error wins over queued values, which are
                    // discarded.
                    if (!delayErrors && error.get() != null) {
                        Throwable ex = error.terminate();
                        clearQueue();
                        downstream.onError(ex);
                        return;
                    }

                    // Active is read before polling; reversing the order could see an empty queue
                    // and then a zero count after a value was just queued, and complete without
                    // it.
                    boolean d = active.get() == 0;
                    SpscLinkedArrayQueue<R> q = queue.get();
                    R v = q != null ? q.poll() : null;

                    boolean empty = v == null;

                    if (d && empty) {
                        Throwable ex = error.terminate();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    downstream.onNext(v);
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * If two threads race to install a queue, the loser's compareAndSet fails and the next
         * pass returns the winner's queue, so all producers share one.
         */
        public SpscLinkedArrayQueue<R> getOrCreateQueue() {
            for (; ; ) {
                SpscLinkedArrayQueue<R> current = queue.get();
                if (current != null) {
                    return current;
                }
                current = new SpscLinkedArrayQueue<R>(Observable.bufferSize());
                if (queue.compareAndSet(null, current)) {
                    return current;
                }
            }
        }

        /**
         * Holds the Disposable of one MaybeSource and sits in the parent's composite so that
         * disposing the parent cancels it; each signal passes itself back so the parent can remove
         * it.
         */
        public final class InnerObserver extends AtomicReference<Disposable> implements MaybeObserver<R>, Disposable {


            public static final long serialVersionUID = -502562646270949838L;

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R value) {
                innerNext(this, value);
            }

            @Override
            public void onError(Throwable ex) {
                innerError(this, ex);
            }

            @Override
            public void onComplete() {
                innerComplete(this);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }
    }
}
