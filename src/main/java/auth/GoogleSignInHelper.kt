package auth

import android.content.Context
import com.cb.loginui.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Holds the one Google sign-in client of the app; its result Intent comes back to the login screen
 * (request code 9001), which reads the account's id token.
 */
class GoogleSignInHelper private constructor(context: Context) {
    val client: GoogleSignInClient? = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.google_client_id))
            .requestEmail()
            .build()
    )

    companion object {
        @Volatile
        private var instance: GoogleSignInHelper? = null

        @JvmStatic
        fun getInstance(context: Context): GoogleSignInHelper =
            instance ?: synchronized(this) {
                instance ?: GoogleSignInHelper(context.applicationContext).also { instance = it }
            }
    }
}
