package com.pspdfkit.utils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * A container object which may or may not contain a non-null value.
 */
public class Optional<T> {
    /**
     * The value is held as an observable that emits either one element or none; every query below
     * blocks on it.
     */
    private final Observable<T> observable;

    /**
     * Returns an optional with the specified present non-null value.
     */
    public static <U> Optional<U> of(U u) {
        // Throws NullPointerException for null, so a present optional never holds null.
        U nonNull = Objects.requireNonNull(u);
        return new Optional<>(Observable.just(nonNull));
    }

    /**
     * Returns an optional describing the specified value, if non-null, otherwise returns an empty optional.
     */
    public static <U> Optional<U> ofNullable(U u) {
        if (u == null) {
            return empty();
        } else {
            return of(u);
        }
    }

    /**
     * Returns an empty optional.
     */
    public static <U> Optional<U> empty() {
        return new Optional<>(Observable.<U>empty());
    }

    private Optional(Observable<T> observable) {
        this.observable = observable;
    }

    /**
     * If a value is present, returns true, otherwise false.
     */
    public boolean isPresent() {
        // Blocks until the observable reports whether it emits anything.
        return !observable.isEmpty().toBlocking().single();
    }

    /**
     * If a value is present, calls {@code consumer} with the value,
     * otherwise does nothing.
     */
    public void ifPresent(final Action1<? super T> consumer) {
        if (isPresent()) {
            // The consumer is checked only when a value is present, so a null consumer on an empty
            // optional is silently accepted.
            Objects.requireNonNull(consumer);
            observable.subscribe(consumer);
        }
    }

    /**
     * Assumes a single-element observable.
     * If a value is present, returns a value, otherwise throws
     * NoSuchElementException.
     */
    public T get() {
        // On an empty optional single() throws NoSuchElementException.
        return observable.toBlocking().single();
    }

    /**
     * If a single-element observable has a value return the value, or else return
     * {@code other}.
     */
    @SuppressWarnings("unchecked")
    public T orElse(final T other) {
        // The fallback is emitted only if the observable is empty, so a null other makes the
        // result null.
        return observable.defaultIfEmpty(other).toBlocking().single();
    }

    /**
     * If a single-element observable has a value return the value, or else return
     * what {@code supplier} returns.
     */
    public T orElseCall(Func0<? extends T> supplier) {
        if (isPresent()) {
            return get();
        } else {
            return supplier.call();
        }
    }

    /**
     * If a value is present, returns the value, otherwise throws
     * an exception produced by the exception supplying function.
     */
    public <X extends Throwable> T orElseThrow(Func0<? extends X> exceptionSupplier) throws X {
        if (!isPresent()) {
            throw exceptionSupplier.call();
        } else {
            return get();
        }
    }

    /**
     * If a value is present, and the value matches the given
     * predicate, return an {@code Optional} describing the value,
     * otherwise return an empty {@code Optional}.
     */
    public Optional<T> filter(final Func1<? super T, Boolean> predicate) {
        Objects.requireNonNull(predicate);
        // A rejected or missing value becomes null from singleOrDefault, which ofNullable turns
        // into an empty optional.
        return ofNullable(observable.filter(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return predicate.call(t);
            }
        }).toBlocking().singleOrDefault(null));
    }

    /**
     * If a value is present, apply the provided mapping function to it,
     * and if the result is non-null, return an {@code Optional} describing
     * the result, otherwise return an empty {@code Optional}.
     */
    public <U> Optional<U> map(final Func1<? super T, ? extends U> mapper) {
        Objects.requireNonNull(mapper);
        // A mapper that returns null is indistinguishable from an empty source and also yields an
        // empty optional.
        return ofNullable(observable.map(new Func1<T, U>() {
            @Override
            public U call(T t) {
                return mapper.call(t);
            }
        }).toBlocking().singleOrDefault(null));
    }

    /**
     * If a value is present, apply the provided {@code Optional}-bearing
     * mapping function to it, return that result, otherwise return an empty
     * {@code Optional}.
     * <p>If the mapping function returns a {@code null} result then this method
     * throws a {@code NullPointerException}.
     */
    public <U> Optional<U> flatMap(final Func1<? super T, Optional<U>> mapper) {
        Objects.requireNonNull(mapper);
        // The mapper's own optional is passed through, so a present value can still map to an
        // empty result.
        return observable.flatMap(new Func1<T, Observable<Optional<U>>>() {
            @Override
            public Observable<Optional<U>> call(T t) {
                return Observable.just(Objects.requireNonNull(mapper.call(t)));
            }
        }).toBlocking().singleOrDefault(empty());
    }

    public Observable<T> getObservable() {
        return observable;
    }

    /**
     * Wraps the java.util check so it returns the argument for use inside expressions.
     */
    public static final class Objects {
        public static <T> T requireNonNull(T object) {
            java.util.Objects.requireNonNull(object);
            return object;
        }
    }
}
