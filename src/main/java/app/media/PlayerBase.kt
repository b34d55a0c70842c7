/*
 * Abstract base for media players: it holds a replaceable Context and declares the lifecycle and
 * seek operations that subclasses implement.
 */
package app.media

import android.content.Context

abstract class PlayerBase(mContext: Context) {
    var context: Context = mContext

    abstract fun start()
    abstract fun stop()
    abstract fun pause()
    abstract fun reset()
    abstract fun release()
    abstract fun seekTo(position: Long)
}
