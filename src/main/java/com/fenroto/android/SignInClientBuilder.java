/*
 * Each build call returns a new client whose connected flag is false.
 */
package com.fenroto.android;

/**
 * Makes the client of the Google sign-in service.
 */
public final class SignInClientBuilder {
    public final SignInClient build() {
        return new SignInClient();
    }
}
