/*
 * On any player error it resets the stored player and returns false, which MediaPlayer treats as
 * unhandled and follows by calling its OnCompletionListener.
 */
package app.media

import android.media.MediaPlayer

class PlayerErrorListener(private val player: MediaPlayer) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        player.reset()

        return false
    }

}
