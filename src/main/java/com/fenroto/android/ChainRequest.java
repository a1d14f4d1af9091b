/*
 * Pairs an HTTP request with the exchange that carries it, as one value handed to interceptors;
 * neither field changes after construction.
 */
package com.fenroto.android;

/**
 * What an interceptor works on: the request and the exchange that carries it.
 */
public final class ChainRequest {
    public final HttpExchange exchange;
    public final HttpRequest request;

    public ChainRequest(HttpExchange exchange, HttpRequest request) {
        this.exchange = exchange;
        this.request = request;
    }
}
