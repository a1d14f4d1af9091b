/*
 * Exposes one shared builder for sign-in clients, created when the class loads.
 */
package com.fenroto.android;

/**
 * The Google sign-in API: how its client is built.
 */
public final class SignInApi {
    public static final SignInClientBuilder CLIENT_BUILDER = new SignInClientBuilder();
}
