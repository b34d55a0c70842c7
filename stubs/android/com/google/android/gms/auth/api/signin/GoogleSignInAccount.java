// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the signed-in account
// read back from the sign-in result.
package com.google.android.gms.auth.api.signin;

/**
 * Holds only these four values; the real class also gives the photo URL, names and granted scopes.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String idToken, String displayName) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
