package kotlin.f.b;

import java.util.Arrays;

public class c_2 {
    private c_2() {
    }

    public static void b(Object value) {
        if (value == null) {
            h();
        }
    }

    public static void c(Object value, String message) {
        if (value == null) {
            throw (NullPointerException)f(new NullPointerException(message + " must not be null"));
        }
    }

    // Builds the message for a null parameter, naming the calling method.
    private static String e(String parameterName) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: " +
                "method " + caller.getClassName() + "." + caller.getMethodName() + ", " +
                "parameter " + parameterName;
    }

    private static void i(String parameterName) {
        throw (NullPointerException)f(new NullPointerException(e(parameterName)));
    }

    public static void d(Object value, String parameterName) {
        if (value == null) {
            i(parameterName);
        }
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    private static <T extends Throwable> T f(T throwable) {
        return g(throwable, c_2.class.getName());
    }

    // Drops every stack frame up to and including the last one of the given class.
    static <T extends Throwable> T g(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;

        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }

        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size);
        throwable.setStackTrace(newStackTrace);
        return throwable;
    }

    public static void h() {
        throw (NullPointerException)f(new NullPointerException());
    }
}
