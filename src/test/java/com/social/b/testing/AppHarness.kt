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

/**
 * Starts the backend replacement once per JVM: AppTestRunner calls [start] outside the sandboxes, before any app start,
 * and the server is kept in the JVM's properties, which each sandbox copies.
 */
object Backend {
    private val server: Any? get() = System.getProperties()["backend.server"]

    @JvmStatic
    fun start() {
        synchronized(System.getProperties()) {
            if (server == null) {
                System.getProperties()["backend.server"] = BackendServer().also { it.start(Integer.getInteger("backend.port", 18080)) }
            }
        }
    }

    /**
     * Lets the calls of the app's start end and their answers reach the main looper before a test begins its own
     * session: a late "token invalid" (a call sent before the test logged in) would log that session out. What the
     * start opened meanwhile (the login screen after such an answer) is dropped.
     */
    @JvmStatic
    fun settle() {
        val server = server ?: return
        // The server's class may come from another sandbox's class loader.
        val quietFor = server.javaClass.getMethod("quietFor", Long::class.javaPrimitiveType)
        val since = System.currentTimeMillis()
        while (System.currentTimeMillis() - since < 5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() - since >= 500 && quietFor.invoke(server, 500L) as Boolean) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        while (nextStarted() != null) Unit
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
