/*
 * Hands out RxJava schedulers: a shared IO scheduler created on first use over a fixed pool of ten
 * threads, plus the Android main-thread scheduler and RxJava's computation scheduler.
 */
package com.bridalix.android.library.kit.util.rxjava;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class MXSchedulers {

    private static volatile Scheduler ioScheduler;

    private MXSchedulers(){}

    /**
     * Double-checked locking on the volatile field creates the pool only once, even when the first
     * calls arrive together. The pool is never shut down here.
     */
    public static Scheduler getIoScheduler() {
        if (ioScheduler == null) {
            synchronized (MXSchedulers.class){
                if(ioScheduler == null) {
                    ioScheduler = Schedulers.from(Executors.newFixedThreadPool(10));
                }
            }
        }
        return ioScheduler;
    }

    public static Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }

}
