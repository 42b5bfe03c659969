package com.fenvolia.reactive.rx.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs work on the app's main (UI) thread. */
val mainThread: Scheduler get() = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

/**
 * Runs block off the main thread: on the calling thread when that is already a background one, else
 * on an IO thread, where a failure is logged.
 */
fun runInBackground(block: () -> Unit) {
    if (Looper.myLooper() != Looper.getMainLooper()) return block()
    Completable.fromAction(block).subscribeOn(Schedulers.io())
        .subscribe({}, { Log.e("runInBackground", "Background work failed", it) })
}
