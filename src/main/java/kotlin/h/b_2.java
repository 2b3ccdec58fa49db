package kotlin.h;

public final class b_2 extends g_2 {
    public b_2() {
    }

    public static String c(a_2 sequence, CharSequence first, CharSequence second, CharSequence third, int count, CharSequence fourth, kotlin.f.a.a_2 transform, int flags, Object extra) {
        return g_2.c(sequence, first, second, third, count, fourth, transform, flags, extra);
    }

    public static <T, R> a_2<R> d(a_2<? extends T> sequence, kotlin.f.a.a_2<? super T, ? extends R> transform) {
        return g_2.d(sequence, transform);
    }
}
