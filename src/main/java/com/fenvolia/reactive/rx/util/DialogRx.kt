package com.fenvolia.reactive.rx.util

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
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

    /** Asks for a text, shown at first as defaultValue; gives the text entered. */
    @JvmStatic
    fun getTextInput(activity: Activity, defaultValue: String?, title: String?, message: String?): Single<String> = Single.defer {
        val input = EditText(activity).apply { setText(defaultValue) }
        show(activity, title, message, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), input) {
            input.text.toString()
        }
    }.subscribeOn(mainThread)

    private fun show(activity: Activity, title: String?, message: String, positive: String, negative: String?) =
        show(activity, title, message, positive, negative, null) { true }

    private fun <T : Any> show(activity: Activity, title: String?, message: String?, positive: String, negative: String?, view: View?, result: () -> T) =
        Single.create<T> { emitter ->
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setPositiveButton(positive) { _, _ -> emitter.onSuccess(result()) }
                .apply { if (negative != null) setNegativeButton(negative, null) }
                .setOnDismissListener { emitter.tryOnError(CancellationException("Dialog cancelled")) }
                .show()
        }.subscribeOn(mainThread)
}
