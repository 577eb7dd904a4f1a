/*
 * Shared polling helpers for the kit tests: idleUntil drives the main looper until a condition
 * holds, and await applies it to a TestObserver's termination.
 */
package com.bridalix.android.library.kit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.observers.TestObserver;

/** Waits for work that other threads hand to the main looper (Robolectric's paused looper). */
final class KitTestSupport {
    private KitTestSupport() {
    }

    /**
     * Polls every 10 ms for at most 10 s and does not fail on timeout, leaving that to the
     * caller's assertions. The final idle runs work posted just as done turned true.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        idleUntil(() -> observer.isTerminated());
        return observer;
    }
}
