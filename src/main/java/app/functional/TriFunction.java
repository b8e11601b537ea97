/*
 * Declares a three-argument function type, returning R, for Kotlin interop.
 */
package app.functional;

public interface TriFunction<P1, P2, P3, R> extends kotlin.Function<R> {
    R apply(P1 p1, P2 p2, P3 p3);
}
