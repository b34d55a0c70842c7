/*
 * Process-wide slot for one shared MediaPlayer, null until some code assigns it.
 */
package app.media

import android.media.MediaPlayer

object PlayerHolder {
    var player: MediaPlayer? = null
}
