// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn): makes the client and reads the
// sign-in result. A result Intent carries the account as the extras "id", "email", "id_token" and "display_name";
// one without an "id_token" is a cancelled sign-in (status 12501), as when the sign-in screen is left.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static volatile GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id_token") == null) {
            return Tasks.forException(new ApiException(12501));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("email"), data.getStringExtra("id_token"), data.getStringExtra("display_name"));
        lastAccount = account;
        return Tasks.forResult(account);
    }
}
