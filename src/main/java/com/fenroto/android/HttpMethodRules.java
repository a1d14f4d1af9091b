/*
 * Every method except GET and HEAD may carry a body; the match is case-sensitive, so "get" is
 * allowed one.
 */
package com.fenroto.android;

/**
 * Which HTTP methods may carry a request body.
 */
public final class HttpMethodRules {
    public static boolean permitsBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }
}
