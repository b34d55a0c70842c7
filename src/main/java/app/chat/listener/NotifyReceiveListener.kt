/*
 * Single-method callback that hands over a received notification handler.
 */
package app.chat.listener

import app.notify.NotifyHandler

interface NotifyReceiveListener {
    fun onReceiveNotify(message: NotifyHandler)
}
