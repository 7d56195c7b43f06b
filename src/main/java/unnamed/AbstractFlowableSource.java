/*
 * Base for an Observable of U that keeps an upstream source of T. Each subclass still implements
 * subscribeActual.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Stands in for RxJava 2's package-private AbstractObservableWithUpstream: an Observable operator built on
 * an upstream source.
 */
public abstract class AbstractFlowableSource<T, U> extends Observable<U> {

    protected final ObservableSource<T> source;

    public AbstractFlowableSource(ObservableSource<T> source) {
        this.source = source;
    }
}
