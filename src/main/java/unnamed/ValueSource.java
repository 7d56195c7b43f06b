package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Represents an emitter of values that calls a {@link SingleObserver} method with one
 * {@code T} value.
 *
 * @param <T>
 *            the type of value emitted
 */
public interface ValueSource<T> extends SingleSource<T> {
    /**
     * Subscribe a {@link SingleObserver} to receive signals.
     *
     * @param o the {@code SingleObserver} that will handle signals from this {@code ValueSource}
     */
    void subscribe(SingleObserver<? super T> o);
}
