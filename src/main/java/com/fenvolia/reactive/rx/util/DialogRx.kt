package com.fenvolia.reactive.rx.util

import android.app.Activity
import android.app.AlertDialog
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.CancellationException

/**
 * Dialogs as Singles. Each shows on the main thread and succeeds with true when the positive button
 * is pressed; the negative button, back or any other dismissal ends it in a CancellationException.
 */
object DialogRx {
    class NewDialogArgs(val activity: Activity, val text: String, val buttonText: String)

    @JvmStatic
    fun showDialogNew(args: NewDialogArgs): Single<Boolean> =
        show(args.activity, null, args.text, args.buttonText, null)

    @JvmStatic
    fun showDialogOkCancelTitleDesc(activity: Activity, title: String, description: String): Single<Boolean> =
        show(activity, title, description, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel))

    @JvmStatic
    fun showConfirmation(activity: Activity, title: String, text: String): Single<Boolean> =
        showDialogOkCancelTitleDesc(activity, title, text)

    private fun show(activity: Activity, title: String?, message: String, positive: String, negative: String?) =
        Single.create<Boolean> { emitter ->
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive) { _, _ -> emitter.onSuccess(true) }
                .apply { if (negative != null) setNegativeButton(negative, null) }
                .setOnDismissListener { emitter.tryOnError(CancellationException("Dialog cancelled")) }
                .show()
        }.subscribeOn(mainThread)
}
