/*
 * Declares a four-argument function type, returning R, for Kotlin interop.
 */
package app.functional;

public interface QuadFunction<P1, P2, P3, P4, R> extends kotlin.Function<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
