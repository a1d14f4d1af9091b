/*
 * A single step in a call chain, taking the chain and returning an HttpResponse.
 */
package com.fenroto.android;

/**
 * One step of an HTTP call: turns the chain's request into a response.
 */
public interface Interceptor2 {
    HttpResponse intercept(ChainRequest chain);
}
