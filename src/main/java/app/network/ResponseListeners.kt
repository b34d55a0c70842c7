package app.network

import java.util.concurrent.CopyOnWriteArrayList

/** The global error handlers; the Application adds its own at start. */
object ResponseListeners {
    @JvmField
    val listeners: MutableList<OnRequestListener> = CopyOnWriteArrayList()
}
