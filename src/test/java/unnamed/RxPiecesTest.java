/*
 * Runs the app's RxJava pieces through TestObserver. FlatMapMaybe maps each item to a Maybe and
 * merges the successes, and MergeWithCompletable joins an Observable with a Completable.
 * EightArgFunction and ValueSource are used where RxJava expects a zipper and a SingleSource.
 * Subjects let the tests finish inner sources late and check whether upstream still has observers
 * after an error.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.MaybeSubject;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;

public class RxPiecesTest {

    @Test
    public void flatMapMaybeMergesSuccessesAndCompletesAfterTheLastInner() {
        // Odd values map to empty Maybes, which add nothing, so 1 to 4 yields 20 and 40.
        new FlatMapMaybe<Integer, Integer>(Observable.just(1, 2, 3, 4),
                v -> v % 2 == 0 ? Maybe.just(v * 10) : Maybe.<Integer>empty(), false)
                .test().assertResult(20, 40);

        MaybeSubject<String> inner = MaybeSubject.create();
        TestObserver<String> late = new FlatMapMaybe<Integer, String>(Observable.just(1), v -> inner, false).test();
        // Upstream has completed but the inner Maybe is still pending, so completion waits for it.
        late.assertNoValues().assertNotComplete();
        inner.onSuccess("a");
        late.assertResult("a");
    }

    @Test
    public void flatMapMaybeErrorCancelsTheOtherInnersUnlessDelayed() {
        MaybeSubject<Integer> open = MaybeSubject.create();
        Observable<Integer> up = Observable.just(1, 2);
        // Item 2 fails at once; without delayed errors the error ends the stream and disposes the
        // inner Maybe still open for item 1.
        new FlatMapMaybe<Integer, Integer>(up, v -> v == 1 ? open : Maybe.<Integer>error(new IllegalStateException()), false)
                .test().assertFailure(IllegalStateException.class);
        assertFalse(open.hasObservers());

        MaybeSubject<Integer> waited = MaybeSubject.create();
        TestObserver<Integer> delayed = new FlatMapMaybe<Integer, Integer>(up,
                v -> v == 1 ? waited : Maybe.<Integer>error(new IllegalStateException()), true).test();
        delayed.assertNotTerminated();
        waited.onSuccess(7);
        delayed.assertFailure(IllegalStateException.class, 7);
    }

    @Test
    public void mergeWithCompletableCompletesAfterBothAndAnErrorCancelsTheOtherSide() {
        CompletableSubject other = CompletableSubject.create();
        TestObserver<Integer> both = new MergeWithCompletable<>(Observable.just(1, 2), other).test();
        // The main source has completed, but completion waits for the Completable as well.
        both.assertValues(1, 2).assertNotComplete();
        other.onComplete();
        both.assertResult(1, 2);

        PublishSubject<Integer> main = PublishSubject.create();
        CompletableSubject failing = CompletableSubject.create();
        TestObserver<Integer> failed = new MergeWithCompletable<>(main, failing).test();
        main.onNext(5);
        failing.onError(new IllegalStateException());
        // The Completable's error ends the stream after the value 5 was emitted, and the main
        // subject is disposed.
        failed.assertFailure(IllegalStateException.class, 5);
        assertFalse(main.hasObservers());
    }

    @Test
    public void eightArgFunctionAndValueSourceWorkAsRxJavaTypes() {
        Observable<Integer> one = Observable.just(1);
        // Zipping eight ones through the sum gives 8.
        EightArgFunction<Integer, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Integer> sum =
                (a, b, c, d, e, f, g, h) -> a + b + c + d + e + f + g + h;
        Observable.zip(one, one, one, one, one, one, one, one, sum).test().assertResult(8);

        // The lambda implements ValueSource's single method and calls onSubscribe before
        // onSuccess.
        ValueSource<String> source = observer -> {
            observer.onSubscribe(Disposables.empty());
            observer.onSuccess("value");
        };
        // Single.wrap accepts the source because it is a SingleSource.
        Single.wrap(source).test().assertResult("value");
    }
}
