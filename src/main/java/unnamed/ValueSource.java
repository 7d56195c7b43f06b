package unnamed;

/**
 * Represents an emitter of values that calls a {@link ValueObserver} method with one
 * {@code T} value.
 *
 * @param <T>
 *            the type of value emitted
 */
public interface ValueSource<T> {
    /**
     * Subscribe a {@link ValueObserver} to receive signals.
     *
     * @param o the {@code ValueObserver} that will handle signals from this {@code ValueSource}
     */
    void subscribe(ValueObserver<? super T> o);
}
