package sequence;

import java.util.Iterator;
import java.util.List;

import functional.LocationCallback;
import functional.RelationAdapter;

/**
 * Static entry points that pass each call unchanged to SequenceGenerators, SequenceBuilders or
 * SequenceOperations. No argument is checked or converted here.
 */
public final class SequenceUtilsKt extends SequenceOperations {

    public static Sequence generateSequence(RelationAdapter nextFunction) {
        return SequenceGenerators.generateSequence(nextFunction);
    }

    public static Sequence asSequence(Iterator iterator) {
        return SequenceBuilders.asSequence(iterator);
    }

    public static Sequence generateSequenceWithSeed(Object seed, LocationCallback nextFunction) {
        return SequenceBuilders.generateSequenceWithSeed(seed, nextFunction);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequenceOperations.asIterable(sequence);
    }

    public static Sequence take(Sequence sequence, int n) {
        return SequenceOperations.take(sequence,n);
    }

    public static Object first(Sequence sequence) {
        return SequenceOperations.first(sequence);
    }

    /**
     * defaultsMask and defaultsMarker are passed through as given. This method does not fill in
     * default values for any parameter itself.
     */
    public static String joinToString(Sequence sequence,CharSequence separator,CharSequence prefix,CharSequence postfix,int limit, CharSequence truncated, final LocationCallback transform , int defaultsMask,Object defaultsMarker) {
        return SequenceOperations.joinToString(sequence,separator,prefix,postfix,limit,truncated,transform,defaultsMask,defaultsMarker);
    }

    public static Sequence filter(Sequence sequence,final LocationCallback predicate) {
        return SequenceOperations.filter(sequence, predicate);
    }

    public static Sequence map(Sequence sequence,LocationCallback transform) {
        return SequenceOperations.map(sequence,transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOperations.toList(sequence);
    }
}
