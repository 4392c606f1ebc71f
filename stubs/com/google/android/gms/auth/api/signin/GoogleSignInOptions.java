package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in's options (Google sign-in cannot be had here). The stand-in
 * account always carries id, name and email, so the builder keeps nothing of what is asked.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestId() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
