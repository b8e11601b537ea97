package sequence;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Static entry points that pass each call unchanged to kotlin's SequencesKt. No argument is
 * checked or converted here.
 */
public final class SequenceUtilsKt {

    public static Sequence generateSequence(Function0 nextFunction) {
        return SequencesKt.generateSequence(nextFunction);
    }

    public static Sequence asSequence(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static Sequence generateSequenceWithSeed(Object seed, Function1 nextFunction) {
        return SequencesKt.generateSequence(seed, nextFunction);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequencesKt.asIterable(sequence);
    }

    public static Sequence take(Sequence sequence, int n) {
        return SequencesKt.take(sequence,n);
    }

    public static Object first(Sequence sequence) {
        return SequencesKt.first(sequence);
    }

    /**
     * Takes the arguments of kotlin's joinToString$default, which javac cannot call (it is
     * synthetic): each bit set in defaultsMask puts that parameter's default in place of the given
     * value (1 separator ", ", 2 prefix "", 4 postfix "", 8 limit -1, 16 truncated "...",
     * 32 transform null), as joinToString$default does; defaultsMarker is unused.
     */
    public static String joinToString(Sequence sequence,CharSequence separator,CharSequence prefix,CharSequence postfix,int limit, CharSequence truncated, final Function1 transform , int defaultsMask,Object defaultsMarker) {
        if ((defaultsMask & 1) != 0) separator = ", ";
        if ((defaultsMask & 2) != 0) prefix = "";
        if ((defaultsMask & 4) != 0) postfix = "";
        if ((defaultsMask & 8) != 0) limit = -1;
        if ((defaultsMask & 16) != 0) truncated = "...";
        Function1 transformer = (defaultsMask & 32) != 0 ? null : transform;
        return SequencesKt.joinToString(sequence,separator,prefix,postfix,limit,truncated,transformer);
    }

    public static Sequence filter(Sequence sequence,final Function1 predicate) {
        return SequencesKt.filter(sequence, predicate);
    }

    public static Sequence map(Sequence sequence,Function1 transform) {
        return SequencesKt.map(sequence,transform);
    }

    public static List toList(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
