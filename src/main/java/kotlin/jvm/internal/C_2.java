/*
 * Checks objects against function types of a given arity. Method a returns fn unchanged when it is
 * null or when c confirms its arity. Otherwise f builds an "X cannot be cast to Y" message, and g
 * throws it as a ClassCastException after d passes the exception through k_2.l with this class's
 * name.
 */
package kotlin.jvm.internal;

import lambda.ArityMarker;

public abstract class C_2 {

    public static Object a(Object fn, int arity) {
        // A null fn skips the check, so a never throws for null.
        if (fn != null && !c(fn, arity)) {
            f(fn, "kotlin.jvm.functions.Function" + arity);
        }
        return fn;
    }

    public static int b(Object fn) {
        if (fn instanceof h_2) {
            return ((h_2) fn).getArity();
        }
        if (fn instanceof function.ThrowingAction) {
            return 0;
        }
        if (fn instanceof function.ItemConsumer) {
            return 1;
        }
        if (fn instanceof function.UriResolver) {
            return 2;
        }
        if (fn instanceof function.TriFunction) {
            return 3;
        }
        // -1 marks an unrecognized type, and it can never equal a valid arity.
        return -1;
    }

    public static boolean c(Object fn, int arity) {
        // Both are required: a function.ItemConsumer asked for arity 1 still fails unless it also
        // implements ArityMarker.
        return fn instanceof ArityMarker && b(fn) == arity;
    }

    private static Throwable d(Throwable t) {
        return k_2.l(t, C_2.class.getName());
    }

    public static ClassCastException e(ClassCastException e) {
        // This never returns normally; the return type lets a caller write "throw e(...)", as g
        // does.
        throw (ClassCastException) d(e);
    }

    public static void f(Object fn, String target) {
        String source;
        if (fn == null) {
            source = "null";
        } else {
            source = fn.getClass().getName();
        }
        g(source + " cannot be cast to " + target);
    }

    public static void g(String message) {
        throw e(new ClassCastException(message));
    }
}
