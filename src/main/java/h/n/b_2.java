package h.n;

import h.g_2;

/**
 * Utility class for creating {@link g_2}s.
 */
public final class b_2 {

    /**
     * Returns a {@code g_2} to which no operation is performed when requested and that reports as
     * unsubscribed.
     *
     * @return the singleton {@code g_2}
     */
    public static g_2 a() {
        return a;
    }
    private static final a_2 a = new a_2();

    /**
     * A {@link g_2} that does nothing, as far as possible.
     */
    static final class a_2 implements g_2 {

        @Override
        public void b() {
        }

        @Override
        public boolean a() {
            return true;
        }
    };
}
