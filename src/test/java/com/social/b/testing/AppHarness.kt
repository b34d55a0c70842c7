package com.social.b.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts the backend replacement once per JVM (Robolectric may load this class in several sandboxes). */
object Backend {
    @JvmStatic
    fun start() {
        synchronized(System.getProperties()) {
            if (System.getProperty("backend.started") == null) {
                BackendServer().start(Integer.getInteger("backend.port", 18080))
                System.setProperty("backend.started", "true")
            }
        }
    }
}

/** Runs the main looper until [done] holds: Rx results come from io threads, posted to the main looper. */
fun awaitMain(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** The next activity the app started (ARouter starts them through the Application or an activity). */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Draws the activity's window (or [view], e.g. a dialog's) into target/screens/<name>.png and returns the file. */
fun screenshot(activity: Activity, name: String, view: android.view.View? = null): File {
    val view = view?.rootView ?: activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png").absoluteFile
    file.parentFile!!.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
