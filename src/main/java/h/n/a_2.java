package h.n;

import h.g_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link g_2} that represents a group of {@link g_2}s that are unsubscribed
 * together.
 */
public final class a_2 implements g_2 {

    private Set<g_2> b;
    private volatile boolean c;

    /**
     * Unsubscribes every entry of the given collection, collecting errors along the way and handing them on at the end.
     * @param subscriptions the collection to unsubscribe
     */
    private static void e(Collection<g_2> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (g_2 s : subscriptions) {
            try {
                s.b();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        rx.exceptions.a_2.c(es);
    }

    @Override
    public boolean a() {
        return c;
    }

    @Override
    public void b() {
        if (c) {
            return;
        }
        Set<g_2> subscriptions;
        synchronized (this) {
            if (c) {
                return;
            }
            c = true;
            subscriptions = this.b;
            this.b = null;
        }
        // we will only get here once
        e(subscriptions);
    }

    /**
     * Adds a new {@link g_2} to this {@code a_2} if the
     * {@code a_2} is not yet unsubscribed.  If the {@code a_2} <em>is</em>
     * unsubscribed, {@code c} will indicate this by explicitly unsubscribing the new {@code g_2} as
     * well.
     *
     * @param s
     *            the {@link g_2} to add
     */
    public void c(final g_2 s) {
        if (s.a()) {
            return;
        }
        if (!c) {
            synchronized (this) {
                if (!c) {
                    if (b == null) {
                        b = new HashSet<>(4);
                    }
                    b.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.b();
    };

    /**
     * Removes a {@link g_2} from this {@code a_2}, and unsubscribes the
     * {@link g_2}.
     *
     * @param s
     *            the {@link g_2} to remove
     */
    public void d(final g_2 s) {
        if (c) {
            return;
        }
        boolean unsubscribe = false;
        synchronized (this) {
            if (c || b == null) {
                return;
            }
            unsubscribe = b.remove(s);
        }
        // if we removed successfully we then need to call unsubscribe on it
        if (unsubscribe) {
            s.b();
        }
    }
};
