package com.fenvolia.common

import android.app.Activity
import android.app.Notification
import android.content.Intent
import android.os.Looper
import com.fenvolia.common.genericactions.ActivityGenericAction
import com.fenvolia.reactive.ActivityBlankRx
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until condition holds, while background threads do their part. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Does what the system does when the user taps the notification: starts its activity. */
fun tap(notification: Notification): Activity =
    Robolectric.buildActivity(ActivityGenericAction::class.java, shadowOf(notification.contentIntent).savedIntent).create().get()

/** Creates the blank activity that the code asked the system to start. */
fun startBlankActivity(): Activity {
    var started: Intent? = null
    waitUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
    assertEquals(ActivityBlankRx::class.java.name, started!!.component!!.className)
    return Robolectric.buildActivity(ActivityBlankRx::class.java, started).setup().get()
}
