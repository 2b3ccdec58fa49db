package h.m;

import h.e_2;
import h.l.c_2;
import h.l.f_2;
import h.l.g_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds three shared schedulers, taken from the hook where it supplies them.
 */
public final class a_2 {

    private final e_2 a;
    private final e_2 b;
    private final e_2 c;

    private static final AtomicReference<a_2> d = new AtomicReference<a_2>();

    // Creates the shared instance once; an instance that loses the race shuts its schedulers down again.
    private static a_2 a() {
        while (true) {
            a_2 current = d.get();
            if (current != null) {
                return current;
            }
            current = new a_2();
            if (d.compareAndSet(null, current)) {
                return current;
            } else {
                current.c();
            }
        }
    }

    private a_2() {
        g_2 hook = f_2.c().f();

        e_2 c = hook.g();
        if (c != null) {
            this.a = c;
        } else {
            this.a = g_2.a();
        }

        e_2 i = hook.i();
        if (i != null) {
            this.b = i;
        } else {
            this.b = g_2.c();
        }

        e_2 n = hook.j();
        if (n != null) {
            this.c = n;
        } else {
            this.c = g_2.e();
        }
    }

    /**
     * Returns the second shared scheduler, passed through the hooks.
     *
     * @return the second shared scheduler
     */
    public static e_2 b() {
        return c_2.e(a().b);
    }

    synchronized void c() {
        if (a instanceof h.j.c.f_2) {
            ((h.j.c.f_2)a).shutdown();
        }

        if (b instanceof h.j.c.f_2) {
            ((h.j.c.f_2)b).shutdown();
        }

        if (c instanceof h.j.c.f_2) {
            ((h.j.c.f_2)c).shutdown();
        }
    }
}
