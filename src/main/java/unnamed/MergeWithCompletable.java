/*
 * Relays every item of a main Observable while also subscribing to a CompletableSource, and
 * completes only after both have completed. An error from either side disposes the other side and
 * is sent downstream. HalfSerializer, together with the parent's AtomicInteger and shared
 * AtomicThrowable, keeps onNext and terminal events from overlapping when the two sources signal
 * on different threads, and lets only one terminal event through.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class MergeWithCompletable<T> extends AbstractFlowableSource<T, T> {

    public final CompletableSource other;

    public MergeWithCompletable(Observable<T> source, CompletableSource other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        MergeWithObserver<T> parent = new MergeWithObserver<T>(observer);
        // The downstream receives the disposable before either source is subscribed, so it can
        // dispose even if a source signals synchronously.
        observer.onSubscribe(parent);
        source.subscribe(parent);
        other.subscribe(parent.otherObserver);
    }

    public static final class MergeWithObserver<T> extends AtomicInteger
            implements Observer<T>, Disposable {

        public static final long serialVersionUID = -4592979584110982903L;
        public final Observer<? super T> downstream;

        /**
         * Holds the main source's subscription; setOnce rejects a second one.
         */
        public final AtomicReference<Disposable> mainDisposable;

        public final OtherObserver otherObserver;

        /**
         * Completion order is open, so each side sets its own flag and then checks the other's;
         * the side that finishes second triggers onComplete.
         */
        public volatile boolean mainDone;

        public volatile boolean otherDone;

        public final AtomicThrowable error;

        public MergeWithObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
            this.mainDisposable = new AtomicReference<Disposable>();
            this.otherObserver = new OtherObserver(this);
            this.error = new AtomicThrowable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(mainDisposable, d);
        }

        @Override
        public void onNext(T t) {
            HalfSerializer.onNext(downstream, t, this, error);
        }

        @Override
        public void onError(Throwable t) {
            // A main error ends the stream, so the completable is no longer needed.
            DisposableHelper.dispose(otherObserver);
            HalfSerializer.onError(downstream, t, this, error);
        }

        // completes only once both the main source and the other source are done
        @Override
        public void onComplete() {
            mainDone = true;
            if (otherDone) {
                HalfSerializer.onComplete(downstream, this, error);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(mainDisposable);
            DisposableHelper.dispose(otherObserver);
        }

        @Override
        public boolean isDisposed() {
            // Reports only the main subscription, which dispose always clears along with the other
            // side.
            return DisposableHelper.isDisposed(mainDisposable.get());
        }

        public void otherComplete() {
            otherDone = true;
            if (mainDone) {
                HalfSerializer.onComplete(downstream, this, error);
            }
        }

        public void otherError(Throwable e) {
            // A completable error ends the stream, so the main subscription is cancelled before
            // the error goes downstream.
            DisposableHelper.dispose(mainDisposable);
            HalfSerializer.onError(downstream, e, this, error);
        }

        /**
         * Extends AtomicReference to hold the completable's Disposable itself, which lets the
         * parent dispose it through DisposableHelper.
         */
        public static final class OtherObserver extends AtomicReference<Disposable>
                implements CompletableObserver {

            public static final long serialVersionUID = -2935427570954647017L;

            public final MergeWithObserver<?> parent;

            public OtherObserver(MergeWithObserver<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                parent.otherError(e);
            }

            @Override
            public void onComplete() {
                parent.otherComplete();
            }
        }
    }
}
