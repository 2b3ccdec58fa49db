package kotlin.i;

import java.io.IOException;

public final class d_2 extends p {
    public d_2() {
    }

    public static <T> void a(Appendable appendable, T element, kotlin.f.a.a_2<? super T, ? extends CharSequence> transform) throws IOException {
        e_2.a(appendable, element, transform);
    }

    public static String d(String text, String oldValue, String newValue, boolean ignoreCase, int flags, Object extra) {
        return m.d(text, oldValue, newValue, ignoreCase, flags, extra);
    }
}
