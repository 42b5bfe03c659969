/*
 * Only on Android API 26 and 27 (SDK_INT at least O and below P), forwards a throwable to the
 * handler returned by Thread's public static getUncaughtExceptionPreHandler. That method is found
 * by reflection on first use and cached. On other versions, or when the method or its handler is
 * absent, nothing happens.
 */
package exceptions;

import F4.i_2;

import T4.C_2;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends F4.a_2 implements C_2 {

    /**
     * Holding this means the lookup has not run yet, while null means it ran and found nothing.
     * Two threads may both run the lookup, and each writes the same result.
     */
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(C_2.b);
    }

    @Override
    public void g(i_2 context, Throwable th) throws IllegalAccessException, InvocationTargetException {
        Object preHandler;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Method preHandlerMethod = getPreHandler();
            if (preHandlerMethod != null) {
                // The receiver is null because only static methods are accepted. Exceptions from
                // invoke propagate to the caller of g.
                preHandler = preHandlerMethod.invoke(null);
            } else {
                preHandler = null;
            }
            // Any result that is not a handler, including null, is discarded.
            if (!(preHandler instanceof Thread.UncaughtExceptionHandler)) {
                preHandler = null;
            }
            Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) preHandler;
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }

    private final Method getPreHandler() {
        Object handler = _preHandler;
        if (handler != this) {
            return (Method) handler;
        }
        Method result = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because invoke(null) needs a static method, and
            // a non-public one would throw IllegalAccessException without setAccessible.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                result = declaredMethod;
            }
        } catch (Throwable e) {
            // Method not available: no pre-handler is used.
        }
        // A null result is cached too, so a failed lookup is never retried.
        _preHandler = result;
        return result;
    }
}
