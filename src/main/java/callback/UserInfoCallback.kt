/*
 * Receives one IMUser, which may be null.
 */
package callback

import app.message.IMUser

interface UserInfoCallback {
    fun onResult(user: IMUser?)
}
